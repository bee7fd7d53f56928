/*
 * A one-shot gate: wait runs its callback at once after complete, or otherwise when complete later
 * emits on the relay.
 */
package ir.tapsell.core.utils.common

import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo

class LifecycleState {
    private val relay = PublishRelay<Boolean>()
    var isCompleted: Boolean = false
        private set

    fun complete() {
        // Only the first complete emits, so repeated calls never rerun callbacks.
        if (!isCompleted) {
            relay.accept(true)
        }
        isCompleted = true
    }

    fun wait(todo: () -> Unit) {
        if (isCompleted) {
            todo()
        } else {
            relay.justDo {
                todo()
            }
        }
    }
}
