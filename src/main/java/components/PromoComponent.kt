package components

import app.ui.screens.PromoFragment
import dagger.Component
import injection.Dependencies
import modules.FragmentModule
import modules.Module

/**
 * Injects PromoFragment with a Router over the Holder of its FragmentModule instance.
 */
@Component(modules = [Module::class, FragmentModule::class], dependencies = [Dependencies::class])
interface PromoComponent {
    fun inject(fragment: PromoFragment)
}
