/*
 * Counts one more report on the reporter and marks the task successful, ignoring the response
 * value.
 */
package ir.tapsell.sentry

import ir.tapsell.core.internal.task.TaskResult

internal class ReportSuccessCallback(
    private val reportHandler: SentryReporter,
    private val result: TaskResult,
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        reportHandler.reportCount++
        result.success()
    }
}
