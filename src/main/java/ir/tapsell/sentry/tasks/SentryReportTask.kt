/*
 * Builds and sends a periodic diagnostic report. Each run merges the key-value data of every
 * provider registered on the sentry component, adds the report handler's report count, and asks
 * the handler for a report call. The success callback and the error action then complete the task
 * result. ReportTaskOptions sets the schedule: a fixed repeat interval, a connected network, up to
 * three attempts, and a fixed id kept under the KEEP policy.
 */
package ir.tapsell.sentry.tasks

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.internal.task.PeriodicTaskOptions
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.callBy
import ir.tapsell.core.utils.common.days
import ir.tapsell.sentry.ReportSuccessCallback
import ir.tapsell.sentry.RetryOnErrorAction
import ir.tapsell.sentry.di.SentryComponent
import kotlin.reflect.KClass

class SentryReportTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("SentryReportTask", context, workerParameters) {

    override fun perform(result: TaskResult) {
        // The sentry component must be registered before this task runs; otherwise the task throws
        // instead of reporting.
        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")

        val reportHandler = sentryComponent.reportHandler()
        val level = LogLevel.INFO
        // Merge the data of all registered providers; later providers overwrite earlier keys
        val collectedData =
            sentryComponent.sentry().dataProviders.map { it.provideData() }.flatMap { it.entries }.associate { it.key to it.value }
        val extra = collectedData.toMutableMap()
        // This is added after the merge, so a provider key named SentryReportCount is overwritten
        // by the handler's count.
        extra["SentryReportCount"] = reportHandler.reportCount

        val report = reportHandler.report("Sentry Report", level, extra, null)

        // Without an envelope URL nothing is sent, and the task is done.
        if (report == null) {
            result.success()
            return
        }
        // The task does not complete here: ReportSuccessCallback or RetryOnErrorAction completes
        // the result when the call finishes.
        report.callBy(ReportSuccessCallback(reportHandler, result), RetryOnErrorAction(result))
    }

    class ReportTaskOptions(val interval: Time) : PeriodicTaskOptions() {
        override fun task(): KClass<out CoroutineWorker> = SentryReportTask::class

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun maxAttemptsCount(): Int = 3

        override fun taskId(): String = "tapsell_sentry_report"

        override fun repeatInterval(): Time = interval

        /**
         * WorkManager may run each run anywhere within the last day of its repeat interval.
         */
        override fun flexibilityTime(): Time = days(1)
        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy {
            // KEEP leaves an existing job with this id untouched, so a changed interval does not
            // apply while that job is still scheduled.
            return ExistingPeriodicWorkPolicy.KEEP
        }

    }
}
