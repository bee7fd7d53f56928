/*
 * Called when a delay expires, it moves the run of the scheduled task onto the UI thread.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor

internal class ScheduledTaskDispatcher(
    private val scheduler: DelayedTaskScheduler,
    private val taskId: String
) : () -> Unit {
    override fun invoke() {
        uiExecutor(
            ScheduledTaskRunner(
                scheduler = scheduler,
                taskId = taskId
            )
        )
    }
}
