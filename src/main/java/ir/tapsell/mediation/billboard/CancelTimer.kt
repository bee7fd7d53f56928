package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class CancelTimer(
    val triggerScheduler: TriggerTimeScheduler,
    val timerId: String
) : () -> Unit {
    /**
     * No-op for an unknown or already removed id. A paused entry in pausedTasks is left in place.
     */
    override fun invoke() {
        val scheduledTask =
            triggerScheduler.stateFullScheduler.scheduledTasks.remove(timerId) ?: return
        triggerScheduler.stateFullScheduler.timer.remove(scheduledTask.todo)
    }
}
