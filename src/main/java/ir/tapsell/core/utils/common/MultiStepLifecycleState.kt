/*
 * Keeps one gate per named step, plus a merged gate that completes once every step gate has
 * completed.
 */
package ir.tapsell.core.utils.common

class MultiStepLifecycleState(steps: List<String>) {
    private val states = mutableMapOf<String, LifecycleState>()
        .apply {
            steps.forEach {
                this[it] = LifecycleState()
            }
        }
    private val mergedLifecycleState = LifecycleState()

    fun complete(step: String) {
        states[step]?.complete()
        // With an empty step list, all is true, so the first complete call, for any name,
        // completes the merged gate.
        if (states.values.all { it.isCompleted }) {
            mergedLifecycleState.complete()
        }
    }

    fun wait(step: String? = null, todo: () -> Unit) {
        // A null or unknown step falls through to the merged gate.
        step?.let {
            states[step]
        }?.wait(todo) ?: mergedLifecycleState.wait(todo)
    }
}
