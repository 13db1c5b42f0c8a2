/*
 * Shows a referral offer passed in as a Serializable argument. The component is built and injected
 * in onCreate before super. When the view exists, onViewInit adjusts the insets and bindViews
 * fills in the title, description and code. It also wires a share button that opens a system
 * chooser and a title click that goes back through the router.
 */
package app.ui.screens

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import components.DaggerLoyaltyComponent
import components.LoyaltyComponent
import dev.chrisbanes.insetter.applyInsetter
import fragments.BaseFragment
import fragments.viewBinding
import injection.HasComponent
import javax.inject.Inject
import models.Loyalty.ReferralSystem
import modules.FragmentModule
import routing.Holder
import routing.Router
import ru.lifemart.android.databinding.FragmentReferralSystemBinding
import ru.whitetigersoft.yahusushi_cheboksary.R

class ReferralSystemFragment : BaseFragment(), HasComponent<LoyaltyComponent> {

    @Inject
    override lateinit var router: Router

    @Inject
    override lateinit var holder: Holder

    /**
     * Throws if called before onCreate has built the component.
     */
    override fun getComponent(): LoyaltyComponent = component!!

    override fun getContainerId(): Int = R.id.content_view

    override fun getLayoutId(): Int = R.layout.fragment_referral_system

    private val binding by viewBinding(FragmentReferralSystemBinding::bind)

    private var component: LoyaltyComponent? = null

    override fun onViewInit() {
        super.onViewInit()
        // The root gets bottom padding equal to the navigation bar, and the toolbar title gets a
        // top margin equal to the status bar, so neither is drawn under the system bars.
        binding.parentLayout.applyInsetter { type(navigationBars = true) { padding() } }
        binding.toolbarTitle.applyInsetter { type(statusBars = true) { margin() } }
    }

    /**
     * The component is injected before super.onCreate, so the router and holder are set before the
     * base class continues.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        initComponent()
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViews()
    }

    private fun bindViews() {
        binding.run {
            // If the argument is missing or is not a ReferralSystem, bindViews returns at once
            // because run is inline. The views stay empty and no click listeners are set.
            val referralSystem = arguments
                ?.getSerializable(ARGS_REFERRAL_SYSTEM) as? ReferralSystem
                ?: return

            toolbarTitle.setTitleText(referralSystem.title)

            descriptionText.text = referralSystem.description
            codeText.text = referralSystem.code

            shareButton.setOnClickListener { shareText(referralSystem.shareMessage) }
            // A tap on the toolbar title closes the screen.
            toolbarTitle.setOnClickListener { handleCloseClick() }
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

    private fun handleCloseClick() {
        router.back()
    }

    private fun shareText(text: String) {
        // The text is sent as a plain-text ACTION_SEND. FLAG_ACTIVITY_NEW_DOCUMENT opens the
        // receiving activity as its own entry in recents.
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        // Wrapping the intent in a chooser makes the user pick a target app every time, under the
        // referral_share_title heading.
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.referral_share_title))
        startActivity(shareIntent)
    }

    companion object {
        private const val ARGS_REFERRAL_SYSTEM = "args.referral.system"

        /**
         * bindViews reads the object back from the same key with getSerializable.
         */
        fun newInstance(referralSystem: ReferralSystem) = ReferralSystemFragment().apply {
            arguments = bundleOf(ARGS_REFERRAL_SYSTEM to referralSystem)
        }
    }
}
