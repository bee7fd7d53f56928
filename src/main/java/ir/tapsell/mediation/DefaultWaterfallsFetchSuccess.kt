/*
 * Merges fetched default waterfalls into the stored waterfall map, then reports the task as
 * successful.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.mediation.ad.waterfall.Waterfall

internal class DefaultWaterfallsFetchSuccess(
    private val components: MediatorComponents,
    private val taskResult: TaskResult
) : (Map<String, Waterfall>) -> Unit {

    override fun invoke(defaultWaterfalls: Map<String, Waterfall>) {
        Tlog.debug(
            tag = LogTag.T_MEDIATOR,
            keyword = LogTag.T_WATERFALL,
            message = "Default waterfall was captured for all zones",
            pairs = *arrayOf("ZoneCount" to defaultWaterfalls.size)
        )
        // keep stored waterfalls and only add defaults for zones without one
        val oldWaterfalls = components.waterfalls
        // Existing entries win: if the store holds zones A and B and the defaults hold B and C,
        // only C is added.
        defaultWaterfalls.forEach { newWaterfall ->
            if (!oldWaterfalls.containsKey(newWaterfall.key)) {
                oldWaterfalls.put(newWaterfall.key, newWaterfall.value)
            }
        }
        // Success is reported only after the merge has finished.
        taskResult.success()
    }

}
