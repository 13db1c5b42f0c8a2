/*
 * Hosts the login flow. It builds and injects its Dagger component before super.onCreate, and on a
 * fresh start it opens the login screen with the nav-bar and skip flags. It waits for a result
 * from the SMS step on the host fragment manager and uses the screen name from its arguments to
 * choose what comes next: it either replaces the parent screen or reports the name back to the
 * caller and goes back.
 */
package app.ui.screens

import android.os.Bundle
import android.view.MotionEvent
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import components.DaggerLoginFlowComponent
import components.LoginFlowComponent
import fragments.BaseFragment
import injection.HasComponent
import javax.inject.Inject
import modules.FragmentModule
import navigation.Screens
import routing.Holder
import routing.Router

class LoginFlowFragment : BaseFragment(), HasComponent<LoginFlowComponent> {

    @Inject
    override lateinit var router: Router

    @Inject
    override lateinit var holder: Holder

    private var component: LoginFlowComponent? = null

    override fun getComponent(): LoginFlowComponent = component!!

    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent()
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            // The defaults (nav bar shown, skipping off) apply only if the keys are absent,
            // because newInstance always stores both.
            router.navigateTo(Screens.login(requireArguments().getBoolean(ARG_SHOW_NAV_BAR, true),
                requireArguments().getBoolean(ARG_CAN_SKIP, false)
            ))
        }
        // The listener is registered on every onCreate, including after recreation, and is tied to
        // this fragment's lifecycle.
        getHostFragmentManager().setFragmentResultListener(SMS_REQUEST_KEY, this) { _: String, _: Bundle ->
            println("setFragmentResultListener SmsFragment")
            // An empty or unknown name goes to the else branch. For example, "profile" sends the
            // result {ARG_SCREEN: "profile"} under REQUEST_KEY and then pops the parent router.
            when (val screen = requireArguments().getString(ARG_SCREEN, "")) {
                "delivery" -> getParentRouter().replaceWith(Screens.delivery())
                "main" -> getParentRouter().replaceWith(Screens.main())
                "banners" -> getParentRouter().replaceWith(Screens.banners())
                else -> {
                    setFragmentResult(REQUEST_KEY, bundleOf(ARG_SCREEN to screen))
                    getParentRouter().back()
                }
            }
        }
    }

    private fun initComponent() {
        component = DaggerLoginFlowComponent.builder()
            .module(getModule())
            .dependencies(getDependencies())
            .fragmentModule(FragmentModule(this))
            .build()
        component!!.inject(this)
    }

    /**
     * Touch events are deliberately ignored here.
     */
    override fun onTouch(event: MotionEvent) {
    }

    companion object {

        fun newInstance(screen: String, showBottomNavigation: Boolean, canSkip: Boolean): LoginFlowFragment {
            val fragment = LoginFlowFragment()

            val args = Bundle()
            args.putString(ARG_SCREEN, screen)
            args.putBoolean(ARG_SHOW_NAV_BAR, showBottomNavigation)
            args.putBoolean(ARG_CAN_SKIP, canSkip)
            fragment.arguments = args

            return fragment
        }

        /**
         * This key is public because listeners for REQUEST_KEY read the screen name from the
         * result bundle with it.
         */
        const val ARG_SCREEN = "com.example.shop.LoginFlowFragment.ARG_SCREEN"

        const val REQUEST_KEY = "com.example.shop.LoginFlowFragment.REQUEST_KEY"

        private const val ARG_SHOW_NAV_BAR = "com.example.shop.extra.ARG_SHOW_NAV_BAR"

        private const val ARG_CAN_SKIP = "com.example.shop.extra.ARG_CAN_SKIP"

        private const val SMS_REQUEST_KEY = "com.example.shop.SmsFragment.REQUEST_KEY"
    }

}
