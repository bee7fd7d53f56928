/*
 * Pauses the timer with the given id. Its scheduled entry and timer task are removed, and a paused
 * entry is stored under the same id. An unscheduled id does nothing.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class PauseTimer(
    val triggerScheduler: TriggerTimeScheduler,
    val timerId: String
) : () -> Unit {
    override fun invoke() {
        val scheduledTask = triggerScheduler.stateFullScheduler.scheduledTasks.remove(timerId)
        scheduledTask?.apply {
            triggerScheduler.stateFullScheduler.timer.remove(todo)
        }
        // Keep the time left until the trigger so the task can be rescheduled later
        scheduledTask?.apply {
            // For a task with triggerTime 1000 and delay 5000, pausing at 4000 stores remainedTime
            // 1000+5000-4000 = 2000.
            triggerScheduler.stateFullScheduler.pausedTasks[timerId] = DelayedTaskScheduler.PausedTask(
                todo = todo,
                remainedTime = triggerTime.plus(delay).minus(now())
            )
        }
    }
}
