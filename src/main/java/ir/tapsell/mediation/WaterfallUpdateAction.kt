/*
 * When invoked and the app is enabled, schedules a waterfall update task for one zone, passing the
 * zone id and the request details as task data.
 */
package ir.tapsell.mediation

import ir.tapsell.core.appStatus
import ir.tapsell.core.internal.task.taskDataOf
import ir.tapsell.mediation.tasks.WaterfallUpdateTask

internal class WaterfallUpdateAction(
    private val components: MediatorComponents,
    private val zoneId: String,
    private val requestId: String,
    private val requestParams: Map<String, String>?
) : () -> Unit {

    override fun invoke() {
        val isAppDisabled = components.tapsellConfig.appStatus.isDisabled
        if (!isAppDisabled) {
            val zoneWaterfallTask = WaterfallUpdateTask.Options
            // Null request params are sent as an empty map, so request_params always holds the
            // map's string form, for example "{}" or "{k=v}".
            components.taskScheduler.scheduleTask(
                zoneWaterfallTask,
                zoneId,
                taskDataOf(
                    "zone_id" to zoneId,
                    "request_id" to requestId,
                    "request_params" to (requestParams ?: mapOf()).toString()
                )
            )
        }
    }

}
