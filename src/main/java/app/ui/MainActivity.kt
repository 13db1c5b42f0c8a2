/*
 * Starts navigation once: a fresh launch queues the login flow on the root Router, and the
 * window's navigator is attached to the Holder only between onResume and onPause.
 */
package app.ui

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.ui.screens.LoginFlowFragment
import routing.Holder
import routing.Navigator
import routing.Router

// The app's start: holds the root Router over the whole window and opens the login flow.
class MainActivity : FragmentActivity() {

    private val holder = Holder()

    val router = Router(holder)

    /**
     * Back with an empty back stack calls finish, closing the activity.
     */
    private val navigator by lazy { Navigator(supportFragmentManager, android.R.id.content, ::finish) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the restored fragments are already shown, so opening the flow again
        // would add a second one.
        if (savedInstanceState == null) {
            router.navigateTo(LoginFlowFragment.newInstance("main", true, false))
        }
    }

    override fun onResume() {
        super.onResume()
        holder.setNavigator(navigator)
    }

    override fun onPause() {
        holder.removeNavigator()
        super.onPause()
    }
}
