/*
 * Resumes a paused timer by removing its paused entry, cancelling any stale scheduled one, and
 * scheduling ScheduledTaskDispatcher after the remaining time.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class ResumeTimer(
    val triggerScheduler: TriggerTimeScheduler,
    val timerId: String
) : () -> Unit {
    override fun invoke() {
        val pausedTask =
            triggerScheduler.stateFullScheduler.pausedTasks.remove(timerId) ?: return
        val remainedTime = pausedTask.remainedTime
        val todo = pausedTask.todo
        triggerScheduler.stateFullScheduler.scheduledTasks.remove(timerId)
            ?.let { triggerScheduler.stateFullScheduler.timer.remove(it.todo) }
        // Starting from now() with the remaining delay keeps later pauses exact. Resumed at 10000
        // with 2000 left, a pause at 11500 stores 500.
        triggerScheduler.stateFullScheduler.scheduledTasks[timerId] =
            DelayedTaskScheduler.ScheduledTask(todo = todo, triggerTime = now(), delay = remainedTime)
        triggerScheduler.stateFullScheduler.timer.schedule(
            remainedTime,
            ScheduledTaskDispatcher(triggerScheduler.stateFullScheduler, timerId)
        )
    }
}
