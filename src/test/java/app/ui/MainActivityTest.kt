package app.ui

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.screens.LoginFlowFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.whitetigersoft.yahusushi_cheboksary.R

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    private val activity get() = controller.get()

    private val top: Fragment get() = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun screen(fragmentManager: FragmentManager, containerId: Int) =
        fragmentManager.findFragmentById(containerId)!!.requireView() as ViewGroup

    private fun shown(fragmentManager: FragmentManager, containerId: Int) =
        (screen(fragmentManager, containerId).getChildAt(0) as TextView).text.toString()

    private fun shownIn(flow: Fragment) = shown(flow.childFragmentManager, R.id.container)

    private fun confirmSms(flow: Fragment) {
        screen(flow.childFragmentManager, R.id.container).getChildAt(1).performClick()
        idle()
    }

    @Test
    fun startOpensLoginFlowThatLeadsToMain() {
        idle()
        val flow = top as LoginFlowFragment
        assertEquals("login showNavBar=true canSkip=false", shownIn(flow))

        confirmSms(flow)
        assertEquals("main", shown(activity.supportFragmentManager, android.R.id.content))
        assertTrue(activity.supportFragmentManager.fragments.none { it is LoginFlowFragment })

        activity.router.back()
        assertTrue(activity.isFinishing)
    }
}
