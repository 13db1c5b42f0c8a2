/*
 * Robolectric tests that drive MainActivity through real fragment transactions. The root Router
 * opens screens, idle flushes the main looper so queued commits run, and helpers read the text a
 * container shows. StubScreenFragment screens render their name and arguments as their first
 * child, so tests compare that text; in login screens the second child is the SMS confirm button.
 */
package app.ui

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.screens.BonusDetailsFragment
import app.ui.screens.LoginFlowFragment
import app.ui.screens.PromoFragment
import app.ui.screens.ReferralSystemFragment
import models.Loyalty.ReferralSystem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.whitetigersoft.yahusushi_cheboksary.R

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup runs through onResume, so the login flow's commit is already queued but has not run;
     * tests that need it call idle first.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * After recreate, get returns the new activity, so a getter keeps top and router pointing at
     * the live one.
     */
    private val activity get() = controller.get()

    /**
     * The non-null assertion fails the test when the window shows nothing.
     */
    private val top: Fragment get() = activity.supportFragmentManager.findFragmentById(android.R.id.content)!!

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment in the container; its root view is the StubScreenFragment's LinearLayout.
     */
    private fun screen(fragmentManager: FragmentManager, containerId: Int) =
        fragmentManager.findFragmentById(containerId)!!.requireView() as ViewGroup

    private fun shown(fragmentManager: FragmentManager, containerId: Int) =
        (screen(fragmentManager, containerId).getChildAt(0) as TextView).text.toString()

    private fun shownIn(flow: Fragment) = shown(flow.childFragmentManager, R.id.container)

    private fun open(screen: Fragment): Fragment {
        // The login flow's pending commit runs first, so it stays root and this screen is stacked
        // above it.
        activity.router.navigateTo(screen)
        idle()
        return top
    }

    private fun confirmSms(flow: Fragment) {
        // Clicks Confirm SMS, which sets the fragment result the flow reacts to.
        screen(flow.childFragmentManager, R.id.container).getChildAt(1).performClick()
        idle()
    }

    @Test
    fun startOpensLoginFlowThatLeadsToMain() {
        idle()
        val flow = top as LoginFlowFragment
        assertEquals("login showNavBar=true canSkip=false", shownIn(flow))

        confirmSms(flow)
        // The flow was root, so main replaces it as root without a back stack entry.
        assertEquals("main", shown(activity.supportFragmentManager, android.R.id.content))
        assertTrue(activity.supportFragmentManager.fragments.none { it is LoginFlowFragment })

        // With main at the root, back calls exit, which finishes the activity.
        activity.router.back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bonusDetailsOpensItsScreenOnceAcrossRecreation() {
        open(BonusDetailsFragment.newInstance(true))
        // On recreation onCreate skips navigation; the bonus screen must restore its inner screen,
        // not open another above it.
        controller.recreate()
        idle()
        assertEquals("bonusDetails showDetails=true", shownIn(top))
        assertEquals(0, top.childFragmentManager.backStackEntryCount)
    }

    @Test
    fun promoShowsStartPageAndImagesOrDefaults() {
        assertEquals("promo startPage=3 images=[10, 20]", shownIn(open(PromoFragment.newInstance(3, intArrayOf(10, 20)))))
        // Expects a null start page to show as Int.MIN_VALUE and the images to show as empty.
        assertEquals("promo startPage=${Int.MIN_VALUE} images=[]", shownIn(open(PromoFragment.newInstance(null, intArrayOf(1)))))
    }

    @Test
    fun loginFlowReplacesItselfWithKnownScreenOrReturnsOtherToCaller() {
        idle()
        val start = top
        // The flow is stacked above the start screen with one back stack entry.
        val banners = open(LoginFlowFragment.newInstance("banners", false, true))
        assertEquals("login showNavBar=false canSkip=true", shownIn(banners))
        // Confirming replaces the flow with banners on the same entry, so back returns to the
        // start screen.
        confirmSms(banners)
        assertEquals("banners", shown(activity.supportFragmentManager, android.R.id.content))
        activity.router.back()
        idle()
        assertSame(start, top)

        var result: String? = null
        // Listens on the activity's manager, where the flow reports a screen it does not open
        // itself.
        activity.supportFragmentManager.setFragmentResultListener(LoginFlowFragment.REQUEST_KEY, activity) { _, bundle ->
            result = bundle.getString(LoginFlowFragment.ARG_SCREEN)
        }
        // "cart" comes back as a result and the flow closes, leaving the start screen and its
        // inner login screen as they were.
        confirmSms(open(LoginFlowFragment.newInstance("cart", true, false)))
        assertEquals("cart", result)
        assertSame(start, top)
        assertEquals("login showNavBar=true canSkip=false", shownIn(start))
    }

    @Test
    fun referralShowsSharesAndCloses() {
        idle()
        val start = top
        val view = open(ReferralSystemFragment.newInstance(ReferralSystem("Invite", "Get 100", "AB12", "Use AB12"))).requireView()
        val title = view.findViewById<TextView>(R.id.toolbar_title)
        assertEquals("Invite Get 100 AB12", listOf(title, view.findViewById<TextView>(R.id.description_text),
            view.findViewById<TextView>(R.id.code_text)).joinToString(" ") { it.text })

        // Expects a chooser wrapping an ACTION_SEND text/plain intent that carries shareMessage.
        view.findViewById<TextView>(R.id.share_button).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(activity.getString(R.string.referral_share_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("android.intent.action.SEND text/plain Use AB12", "${send.action} ${send.type} ${send.getStringExtra(Intent.EXTRA_TEXT)}")

        // Clicking the title closes the screen, back to the start.
        title.performClick()
        idle()
        assertSame(start, top)
    }

    @Test
    fun referralWithoutArgumentKeepsDefaults() {
        // Without a ReferralSystem argument nothing is bound: the title stays empty and no click
        // listener is set.
        val view = open(ReferralSystemFragment()).requireView()
        assertEquals("", view.findViewById<TextView>(R.id.toolbar_title).text.toString())
        assertFalse(view.findViewById<TextView>(R.id.toolbar_title).hasOnClickListeners())
        assertFalse(view.findViewById<TextView>(R.id.share_button).hasOnClickListeners())
    }
}
