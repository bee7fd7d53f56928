package ir.tapsell.mediation

import ir.tapsell.core.utils.common.LifecycleState

/**
 * Holds the init and load lifecycle states; scheduled tasks wait until the load state is reached.
 */
internal class LifecycleScheduler {
    val initState = LifecycleState()
    val loadState = LifecycleState()

    /**
     * Tasks wait on the load state, never on the init state.
     */
    fun schedule(todo: () -> Unit) {
        loadState.wait(todo)
    }
}
