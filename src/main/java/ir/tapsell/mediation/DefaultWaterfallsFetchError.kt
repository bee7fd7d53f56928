/*
 * Handles a failed default waterfall fetch by logging the error under the mediator and waterfall
 * tags, then asking the task result to retry.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult

internal class DefaultWaterfallsFetchError(
    private val taskResult: TaskResult,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(
            tag = LogTag.T_MEDIATOR,
            keyword = LogTag.T_WATERFALL,
            message = "Error trying to fetch default waterfalls",
            error = error
        )
        taskResult.retry()
    }
}
