/*
 * Resumes a task that the pause action moved into pausedTasks. It reschedules the task on the same
 * scheduler state, with its stored remaining time as the new delay.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class ResumeTaskAction(private val timing: TriggerTimeScheduler, private val id: String) : () -> Unit {
    override fun invoke() {
        with(timing.stateFullScheduler) {
            // An id with no paused entry is ignored.
            pausedTasks
                .remove(id)
                ?.apply {
                    // Any scheduled entry under the same id is dropped and its timer cancelled
                    // first, so the task cannot end up running twice.
                    scheduledTasks.remove(id)?.also {
                        timer.remove(it.todo)
                    }
                    // triggerTime becomes now and delay becomes the remaining time, so a later
                    // pause works out the new remainder from this restart.
                    val scheduledTask =
                        DelayedTaskScheduler.ScheduledTask(
                            todo = todo,
                            triggerTime = now(),
                            delay = remainedTime,
                        )
                    scheduledTasks[id] = scheduledTask
                    timer.schedule(
                        delay = remainedTime,
                        f = ScheduledTaskDispatcher(scheduler = this@with, taskId = id),
                    )
                }
        }
    }

}
