package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class StopTimer(
    val triggerScheduler: TriggerTimeScheduler,
    val timerId: String
) : () -> Unit {
    /**
     * No-op for an unknown id. The task's pausedTasks entry, if any, is not removed.
     */
    override fun invoke() {
        val scheduledTask =
            triggerScheduler.stateFullScheduler.scheduledTasks.remove(timerId) ?: return
        triggerScheduler.stateFullScheduler.timer.remove(scheduledTask.todo)
    }
}
