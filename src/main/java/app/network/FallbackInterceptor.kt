/*
 * Wraps each request so that the first attempt goes through the chain unchanged, and if it throws
 * an IOException the same request is sent once more with only the scheme, host and port replaced
 * by those of a fixed base URL. The path and query of the original request are kept, and the base
 * URL's own path is not applied.
 */
package app.network

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

// Retries a failed request against the fallback host, unless the call was cancelled.
class FallbackInterceptor : Interceptor {

    private val baseUrl = HttpUrl.parse("https://api.example/api/")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return try {
            chain.proceed(request)
        } catch (e: IOException) {
            if (e.message == "Canceled") {
                throw e
            }

            // HttpUrl.parse gives null for a string it cannot parse, and in that case the original
            // exception is rethrown rather than retried.
            val fallbackUrl = baseUrl ?: throw e
            val newHttpUrl = request.url().newBuilder()
                .scheme(fallbackUrl.scheme())
                .host(fallbackUrl.host())
                .port(fallbackUrl.port())
                .build()

            chain.proceed(
                request
                    .newBuilder()
                    .url(newHttpUrl)
                    .build()
            )
        }
    }
}
