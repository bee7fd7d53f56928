/*
 * When invoked, schedules the periodic Sentry report task if the stored sentryReportEnabled flag
 * is true and cancels it otherwise. The interval comes from stored preferences and defaults to
 * seven days.
 */
package ir.tapsell.sentry

import ir.tapsell.core.utils.common.days
import ir.tapsell.sentry.tasks.SentryReportTask

internal class SentryReportScheduleAction(private val reporter: SentryReportScheduleDeps) : () -> Unit {

    override fun invoke() {
        reporter.properties.preferences.run {
            if (getBoolean("sentryReportEnabled", false)) {
                reporter.taskScheduler.schedulePeriodicTask(
                    SentryReportTask.ReportTaskOptions(
                        getTime(
                            "sentryReportInterval",
                            days(7L)
                        )
                    )
                )
            } else {
                // An absent flag counts as false, so reporting stays off until it is explicitly
                // enabled.
                reporter.taskScheduler.cancelTask("tapsell_sentry_report")
            }
        }
    }

}
