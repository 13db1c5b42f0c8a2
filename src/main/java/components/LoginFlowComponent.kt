/*
 * Dagger component that injects LoginFlowFragment with the shared Router module and a per-fragment
 * Holder module.
 */
package components

import app.ui.screens.LoginFlowFragment
import dagger.Component
import injection.Dependencies
import modules.FragmentModule
import modules.Module

@Component(modules = [Module::class, FragmentModule::class], dependencies = [Dependencies::class])
interface LoginFlowComponent {
    fun inject(fragment: LoginFlowFragment)
}
