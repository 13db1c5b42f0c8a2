/*
 * Gives fragment screens nested navigation: subclasses supply a Router and Holder, and while
 * resumed the Holder runs that Router's commands on a Navigator over the child FragmentManager.
 * When that inner stack is empty, back goes to the enclosing BaseFragment's Router or else the
 * activity's, so flows nest inside each other.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.MainActivity
import injection.Dependencies
import modules.Module
import routing.Holder
import routing.Navigator
import routing.Router
import ru.whitetigersoft.yahusushi_cheboksary.R

// A screen that hosts its own screens in a container, navigated by its injected Router.
abstract class BaseFragment : Fragment() {

    abstract var router: Router

    abstract var holder: Holder

    private val navigator by lazy {
        // Built on first use in onResume, when the fragment is attached; an empty inner stack
        // makes back close this fragment through the parent Router.
        Navigator(getHostFragmentManager(), getContainerId()) { getParentRouter().back() }
    }

    /**
     * A layout given here must contain a view with the id from getContainerId, since the navigator
     * commits screens into it.
     */
    open fun getLayoutId(): Int = R.layout.fragment_container

    open fun getContainerId(): Int = R.id.container

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subclasses set up views here, after the view exists.
        onViewInit()
    }

    open fun onViewInit() {
    }

    open fun onTouch(event: MotionEvent) {
    }

    override fun onResume() {
        super.onResume()
        // While paused, Router commands queue in the Holder instead of committing transactions.
        holder.setNavigator(navigator)
    }

    override fun onPause() {
        holder.removeNavigator()
        super.onPause()
    }

    /**
     * A new Module on every call.
     */
    fun getModule(): Module = Module()

    fun getDependencies(): Dependencies = Dependencies

    fun getHostFragmentManager(): FragmentManager = childFragmentManager

    /**
     * Falls back to the activity's Router when the parent is not a BaseFragment; an activity other
     * than MainActivity makes the cast throw.
     */
    fun getParentRouter(): Router =
        (parentFragment as? BaseFragment)?.router ?: (requireActivity() as MainActivity).router
}
