/*
 * Maps a Boolean send outcome onto a task result: success completes the task, and failure logs a
 * debug message and requests a retry.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult

internal class CallbackResultHandler(
    private val result: TaskResult,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            result.success()
        } else {
            Tlog.debug(
                LogTags.TAG_BILLBOARD, LogTags.TAG_CALLBACK,
                "Scheduling a retry for sending callback reports due to failure."
            )
            result.retry()
        }
    }
}
