/*
 * The Holder is created with the module and every provideHolder call returns that same instance,
 * so injected Routers and the fragment share it.
 */
package modules

import dagger.Module
import dagger.Provides
import fragments.BaseFragment
import routing.Holder

// One Holder for the fragment, so its Router and its navigator meet in it.
@Module
class FragmentModule(fragment: BaseFragment) {

    private val holder = Holder()

    @Provides
    fun provideHolder(): Holder = holder
}
