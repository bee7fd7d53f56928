/*
 * Sends stored mediation reports in background bulks and succeeds only after every bulk has
 * answered. perform copies the reports, splits them into bulks, sizes a state holder to the bulk
 * count and fires one request per bulk. Only then does it register the result handler on the
 * holder. Each bulk's success and failure actions carry its index, which ties that bulk's answer
 * to its step.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.utils.MultiStepActionStateHolder
import ir.tapsell.core.utils.common.callBy
import ir.tapsell.core.utils.common.now
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.ComponentHolder
import ir.tapsell.mediation.LogSentReportsAction
import ir.tapsell.mediation.MarkStepFailedAction
import ir.tapsell.mediation.RemoveSentReportsAction
import ir.tapsell.mediation.ReportFailureHandler
import ir.tapsell.mediation.ReportReporterProvider
import ir.tapsell.mediation.SendReportsResultHandler
import ir.tapsell.mediation.SentReportsCallback

/**
 * Posts the stored reports in bulks of "mediationReportBulkCount" (default 50) and removes each
 * bulk once the server has taken it. Any failed bulk retries the task.
 */
internal class ReportPosterTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("ReportPoster", context, workerParameters) {

    object Options : OneTimeTaskOptions() {
        override fun task() = ReportPosterTask::class
        override fun maxAttemptsCount() = 5
        override fun networkType() = NetworkType.CONNECTED
        override fun taskId() = "tapsell_mediation_report_poster_task"
        override fun existingWorkPolicy() = ExistingWorkPolicy.KEEP
        override fun backoffDelay() = seconds(30)
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    }

    override fun perform(result: TaskResult) {
        val reportManager = ReportReporterProvider.get()
        val reports = reportManager.reports.toList()
        // With nothing to send, the task succeeds at once, and no holder or request is made.
        if (reports.isEmpty()) {
            result.success()
            return
        }
        // For example, 120 reports with the default bulk size of 50 give bulks of 50, 50 and 20
        // and a holder of three steps. A configured size of zero or less makes chunked throw.
        val bulks = reports.chunked(reportManager.config.getInteger("mediationReportBulkCount", 50))
        val holder = MultiStepActionStateHolder(bulks.size)
        val time = reportManager.deviceTimeProvider
        val clock = ComponentHolder.clockComponent.clock()
        // now(), the NTP and trusted times, and the device time settings are read anew for each
        // bulk, so later bulks may carry later times.
        bulks.forEachIndexed { index, bulk ->
            reportManager.networkCourier.apiService.sendReports(
                now(), clock.getCurrentNtpTimeMs(), clock.getCurrentTrustedTimeMs(), time.timezone, time.isAutoTimezoneEnabled, time.isAutoTimeEnabled,
                TapsellInternals.mediationApplicationId, bulk,
            ).callBy(
                onSuccess = SentReportsCallback(LogSentReportsAction(bulk, RemoveSentReportsAction(reportManager, bulk, holder, index))),
                onFailure = ReportFailureHandler(MarkStepFailedAction(holder, index)),
            )
        }
        // Registered only after every request has been dispatched, with one step per bulk.
        holder.wait(SendReportsResultHandler(result))
    }
}
