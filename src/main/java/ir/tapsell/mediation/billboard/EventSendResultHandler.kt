/*
 * Maps a send outcome onto the task result: true marks it successful, false logs at debug level
 * and asks the task to retry.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult

internal class EventSendResultHandler(
    private val result: TaskResult,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        if (value) {
            result.success()
        } else {
            Tlog.debug(
                LogTags.TAG_BILLBOARD,
                LogTags.TAG_EVENT,
                "Scheduling a retry for sending ad events due to failure."
            )
            result.retry()
        }
    }
}
