/*
 * Waits for a fixed count of distinct step indices to report, then tells every waiter whether any
 * step failed.
 */
package ir.tapsell.core.utils

internal class MultiStepActionStateHolder(private val count: Int) {
    private var completedSteps = mutableSetOf<Int>()
    private val listeners = mutableListOf<(Boolean) -> Unit>()
    private var succeeded = true

    fun wait(todo: (Boolean) -> Unit) {
        if (isCompleted()) {
            todo.invoke(succeeded)
        } else {
            listeners.add(todo)
        }
    }

    fun onSuccess(index: Int) {
        completedSteps.add(index)
        callListenersIfCompleted()
    }

    fun onFailure(index: Int) {
        // A failure counts only for an index not seen before. With count 2, onSuccess(0) then
        // onFailure(0) leaves the result true and still waits for another index.
        if (completedSteps.add(index)) {
            succeeded = false
        }
        callListenersIfCompleted()
    }

    private fun callListenersIfCompleted() {
        if (isCompleted()) {
            listeners.forEach { it(succeeded) }
            listeners.clear()
        }
    }

    private fun isCompleted(): Boolean {
        return completedSteps.size == count
    }
}
