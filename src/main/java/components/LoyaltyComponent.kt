/*
 * One Dagger graph for both loyalty screens; since FragmentModule keeps a single Holder, two
 * fragments injected by one instance would share it.
 */
package components

import app.ui.screens.BonusDetailsFragment
import app.ui.screens.ReferralSystemFragment
import dagger.Component
import injection.Dependencies
import modules.FragmentModule
import modules.Module

@Component(modules = [Module::class, FragmentModule::class], dependencies = [Dependencies::class])
interface LoyaltyComponent {
    fun inject(fragment: BonusDetailsFragment)

    fun inject(fragment: ReferralSystemFragment)
}
