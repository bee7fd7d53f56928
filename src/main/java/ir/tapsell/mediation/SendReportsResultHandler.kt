/*
 * Maps the outcome of a report send onto the task result: a send completes the task, a failure
 * logs and asks for a retry.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.internal.log.Tlog

internal class SendReportsResultHandler(private val result: TaskResult) : (Boolean) -> Unit {
    override fun invoke(reportsSent: Boolean) {
        if (reportsSent) result.success()
        else {
            Tlog.debug(
                LogTag.T_MEDIATOR, LogTag.T_REPORT, "Scheduling a retry for sending reports due to failure."
            )
            result.retry()
        }
    }
}
