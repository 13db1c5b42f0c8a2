/*
 * Router pushes commands through execute; the owner's resume and pause calls decide whether they
 * run now or queue.
 */
package routing

// Runs commands on the navigator that is set; while none is, they wait in order.
class Holder {

    private val pending = ArrayDeque<(Navigator) -> Unit>()

    private var navigator: Navigator? = null

    fun setNavigator(navigator: Navigator) {
        this.navigator = navigator
        // Runs queued commands first-in-first-out: navigateTo A then back, queued while paused,
        // run in that order on resume.
        while (pending.isNotEmpty()) {
            pending.removeFirst()(navigator)
        }
    }

    fun removeNavigator() {
        navigator = null
    }

    fun execute(command: (Navigator) -> Unit) {
        // While a navigator is set, a command runs at once and never queues.
        navigator?.let(command) ?: pending.addLast(command)
    }
}
