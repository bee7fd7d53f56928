/*
 * Clears the scheduled timer for timerId from the shared scheduler state and from the timer. If
 * nothing is scheduled it returns, and pausedTasks is not touched.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

internal class ClearTimer(
    val triggerScheduler: TriggerTimeScheduler,
    val timerId: String
) : () -> Unit {
    override fun invoke() {
        val scheduledTask =
            triggerScheduler.stateFullScheduler.scheduledTasks.remove(timerId) ?: return
        triggerScheduler.stateFullScheduler.timer.remove(scheduledTask.todo)
    }
}
