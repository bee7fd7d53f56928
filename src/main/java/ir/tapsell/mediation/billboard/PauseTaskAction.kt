/*
 * Pauses the delayed task with the given id on the scheduler's state: it takes the task out of the
 * scheduled map, cancels its timer, and stores it as paused with the time it had left.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class PauseTaskAction(private val timing: TriggerTimeScheduler, private val id: String) : () -> Unit {

    override fun invoke() {
        with(timing.stateFullScheduler) {
            val scheduled = scheduledTasks.remove(id)?.apply { timer.remove(todo) }
            // An id with no scheduled task does nothing.
            if (scheduled != null) {
                // The time left is triggerTime + delay - now. For example, a trigger of 1000, a
                // delay of 500 and a now of 1200 leave 300.
                val pausedTask = DelayedTaskScheduler.PausedTask(
                    scheduled.todo,
                    scheduled.triggerTime + scheduled.delay - now(),
                )
                pausedTasks[id] = pausedTask
            }
        }
    }

}
