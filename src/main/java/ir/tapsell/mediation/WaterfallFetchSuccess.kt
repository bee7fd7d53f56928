/*
 * Stores a newly fetched waterfall for its zone, replacing any earlier one, then completes that
 * zone's state and marks the task successful.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.mediation.ad.waterfall.Waterfall

internal class WaterfallFetchSuccess(
    private val zoneId: String,
    private val components: MediatorComponents,
    private val taskResult: TaskResult
) : (Waterfall) -> Unit {

    override fun invoke(waterfall: Waterfall) {
        Tlog.debug(
            tag = LogTag.T_MEDIATOR,
            keyword = LogTag.T_WATERFALL,
            message = "New waterfall was fetched",
            pairs = *arrayOf(
                "zoneId" to zoneId,
                "waterfall" to waterfall.waterfall.map { it.adNetwork })
        )
        // Storing comes before completing the state, so code waiting on that state finds the
        // waterfall present; a zone with no state entry is skipped.
        components.waterfalls.put(zoneId, waterfall)
        (components.waterfallStates[zoneId] as LifecycleState?)?.complete()
        taskResult.success()
    }

}
