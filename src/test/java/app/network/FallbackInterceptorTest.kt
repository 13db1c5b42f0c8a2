/*
 * Tests FallbackInterceptor with a fake network placed after it in an OkHttpClient: the second
 * interceptor records every URL it receives and answers 200 only for host api.example. The tests
 * read from the recorded URLs whether, and where, a failed call was retried.
 */
package app.network

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test

class FallbackInterceptorTest {

    /**
     * JUnit makes a new instance per test, so the list starts empty in each test.
     */
    private val asked = mutableListOf<String>()

    // Stands for the network: fails with the given message everywhere but on api.example.
    private fun call(failure: String): Response = OkHttpClient.Builder()
        .addInterceptor(FallbackInterceptor())
        .addInterceptor { chain ->
            val request = chain.request()
            asked += request.url().toString()
            // The first try, on shop.test, always fails here.
            if (request.url().host() != "api.example") throw IOException(failure)
            Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, "")).build()
        }
        .build()
        .newCall(Request.Builder().url("http://shop.test:8080/v1/items?page=2").build())
        .execute()

    @Test
    fun failedCallIsRetriedOnceOnFallbackHost() {
        assertEquals(200, call("timeout").code())
        // The retry keeps path and query but goes to https on api.example without port 8080.
        assertEquals(listOf("http://shop.test:8080/v1/items?page=2", "https://api.example/v1/items?page=2"), asked)
    }

    @Test
    fun canceledCallIsRethrown() {
        // A failure with message Canceled must come back unchanged, with no second request
        // recorded.
        val error = runCatching { call("Canceled") }.exceptionOrNull()
        assertEquals("Canceled", error?.message)
        assertEquals(1, asked.size)
    }
}
