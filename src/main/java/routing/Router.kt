/*
 * Each call wraps the request in a lambda for the Holder and returns at once; navigation happens
 * now or after the next setNavigator.
 */
package routing

import androidx.fragment.app.Fragment

// Gives navigation commands; the Holder runs them on the current navigator.
class Router(private val holder: Holder) {

    fun navigateTo(screen: Fragment) = holder.execute { it.navigateTo(screen) }

    fun replaceWith(screen: Fragment) = holder.execute { it.replaceWith(screen) }

    fun back() = holder.execute { it.back() }
}
