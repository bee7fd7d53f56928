/*
 * Schedules the callback report posting task through the report manager's scheduler and ignores
 * the Boolean it is invoked with.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask

internal class CallbackReportScheduler(
    private val reportManager: CallbackReportManager,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        reportManager.taskScheduler.scheduleTask(CallbackReportPosterTask.Options)
    }
}
