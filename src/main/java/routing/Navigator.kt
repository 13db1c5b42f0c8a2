/*
 * Turns navigation commands into FragmentManager replace transactions on one container; whether a
 * screen joins the back stack decides if back returns to it or calls exit.
 */
package routing

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

// Shows screens in one container: the first is its root, the others stack above it. exit runs
// when back finds nothing left to close.
class Navigator(private val fragments: FragmentManager, private val containerId: Int, private val exit: () -> Unit) {

    fun navigateTo(screen: Fragment) {
        // Runs earlier commits first, so two quick navigateTo calls do not both see an empty
        // container and both become roots.
        fragments.executePendingTransactions()
        show(screen, fragments.findFragmentById(containerId) != null)
    }

    fun replaceWith(screen: Fragment) {
        fragments.executePendingTransactions()
        // With root R and A stacked, replaceWith(B) pops A and stacks B, so back returns to R;
        // with nothing stacked, B replaces R as the new root.
        val stacked = fragments.backStackEntryCount > 0
        if (stacked) fragments.popBackStack()
        show(screen, stacked)
    }

    fun back() {
        fragments.executePendingTransactions()
        // At the root, back calls exit rather than popping.
        if (fragments.backStackEntryCount > 0) fragments.popBackStack() else exit()
    }

    private fun show(screen: Fragment, stacked: Boolean) {
        val transaction = fragments.beginTransaction().replace(containerId, screen)
        if (stacked) transaction.addToBackStack(null)
        // commit runs later on the main thread, which is why each command flushes pending ones
        // before reading the container or stack.
        transaction.commit()
    }
}
