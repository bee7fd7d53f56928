package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class DeleteTimer(
    val triggerScheduler: TriggerTimeScheduler,
    val timerId: String
) : () -> Unit {
    /**
     * An id that is not currently scheduled is ignored. Paused state for the id survives.
     */
    override fun invoke() {
        val scheduledTask =
            triggerScheduler.stateFullScheduler.scheduledTasks.remove(timerId) ?: return
        triggerScheduler.stateFullScheduler.timer.remove(scheduledTask.todo)
    }
}
