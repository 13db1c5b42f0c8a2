/*
 * Hosts the bonus details flow. In onCreate it builds its own Dagger component and injects its
 * router and holder from it. On a fresh start it then sends the router to the bonus-details
 * screen, carrying the flag that was given to newInstance.
 */
package app.ui.screens

import android.os.Bundle
import androidx.core.os.bundleOf
import components.DaggerLoyaltyComponent
import components.LoyaltyComponent
import fragments.BaseFragment
import injection.HasComponent
import javax.inject.Inject
import modules.FragmentModule
import navigation.Screens
import routing.Holder
import routing.Router

class BonusDetailsFragment : BaseFragment(), HasComponent<LoyaltyComponent> {

    @Inject
    override lateinit var router: Router

    @Inject
    override lateinit var holder: Holder

    private var component: LoyaltyComponent? = null

    /**
     * Throws if called before onCreate has run initComponent.
     */
    override fun getComponent(): LoyaltyComponent = component!!

    /**
     * The component is built and injected before super.onCreate, so getComponent and the injected
     * router are usable from that point on.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent()
        super.onCreate(savedInstanceState)
        // Navigation happens only on first creation, and a recreated fragment does not push the
        // screen again.
        if (savedInstanceState == null) {
            router.navigateTo(Screens.bonusDetails(requireArguments().getBoolean(ARG_BONUS_DETAILS)))
        }
    }

    private fun initComponent() {
        component = DaggerLoyaltyComponent.builder()
            .module(getModule())
            .dependencies(getDependencies())
            .fragmentModule(FragmentModule(this))
            .build()
        component!!.inject(this)
    }

    companion object {
        private const val ARG_BONUS_DETAILS = "com.example.shop.ARG_BONUS_DETAILS"

        /**
         * onCreate reads the flag back with getBoolean, which gives false if it is missing.
         */
        fun newInstance(showDetailsFlag: Boolean): BonusDetailsFragment = BonusDetailsFragment().apply {
            arguments = bundleOf(ARG_BONUS_DETAILS to showDetailsFlag)
        }
    }
}
