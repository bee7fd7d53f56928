/*
 * Handles a failed waterfall fetch for one zone by logging the error with its zone id and asking
 * the task result to retry; the zone's lifecycle state is not completed.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult

internal class WaterfallFetchError(
    private val zoneId: String,
    private val taskResult: TaskResult
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Tlog.error(
            tag = LogTag.T_MEDIATOR,
            keyword = LogTag.T_WATERFALL,
            message = "Error trying to fetch zoneId waterfall",
            error = error,
            pairs = *arrayOf("zoneId" to zoneId)
        )
        taskResult.retry()
    }
}
