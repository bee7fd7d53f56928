/*
 * Continues a paused timer for its remaining time. Any leftover scheduled entry is cancelled
 * first. Without a paused entry nothing happens.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class RestartTimer(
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
        // Recording now() with the remaining delay keeps a later pause correct. Restarted at 10000
        // with 2000 left, pausing at 11500 leaves 500.
        triggerScheduler.stateFullScheduler.scheduledTasks[timerId] =
            DelayedTaskScheduler.ScheduledTask(todo = todo, triggerTime = now(), delay = remainedTime)
        triggerScheduler.stateFullScheduler.timer.schedule(
            remainedTime,
            ScheduledTaskDispatcher(triggerScheduler.stateFullScheduler, timerId)
        )
    }
}
