/*
 * Schedules the report-poster task on the manager's scheduler on every call; the success flag is
 * not read, so both outcomes reschedule.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.tasks.ReportPosterTask

internal class ReportPosterRetryTrigger(private val reportManager: ReportManager) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        reportManager.taskScheduler.scheduleTask(ReportPosterTask.Options)
    }
}
