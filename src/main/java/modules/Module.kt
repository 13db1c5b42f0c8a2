/*
 * Each provideRouter call builds a new Router, but over the component's Holder, so all reach the
 * same navigator.
 */
package modules

import dagger.Provides
import routing.Holder
import routing.Router

// Shared by the screens' components: the Router over the Holder that FragmentModule provides.
@dagger.Module
class Module {

    @Provides
    fun provideRouter(holder: Holder): Router = Router(holder)
}
