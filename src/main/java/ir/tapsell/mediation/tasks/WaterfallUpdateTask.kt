/*
 * Runs as a background job that fetches one zone's waterfall from the server. perform reads its
 * input data and builds the request body from the courier and any request params. It hands the
 * response to WaterfallMapper feeding WaterfallFetchSuccess, and any failure to
 * WaterfallFetchError; both carry the zone id and the task result.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.utils.common.callBy
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.WaterfallFetchError
import ir.tapsell.mediation.WaterfallFetchSuccess
import ir.tapsell.mediation.WaterfallMapper
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Fetches one zone's waterfall and stores it. The zone, request id and request extras come in the
 * task data that WaterfallUpdateAction sets; the work is unique per zone.
 */
internal class WaterfallUpdateTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("WaterfallUpdate", context, workerParameters) {

    object Options : OneTimeTaskOptions() {
        override fun task() = WaterfallUpdateTask::class
        /**
         * Three attempts with exponential backoff from 10 seconds, which is WorkManager's minimum
         * backoff delay.
         */
        override fun maxAttemptsCount() = 3
        override fun networkType() = NetworkType.CONNECTED
        /**
         * REPLACE lets a newer run take the place of one still pending under the same unique work.
         */
        override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
        override fun backoffDelay() = seconds(10)
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    }

    override fun perform(result: TaskResult) {
        val components = TapsellInternals.getComponent(MediatorComponent::class.java)?.waterfallProvider()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")
        // Without a zone id the task throws, while a missing request id becomes the empty string.
        val zoneId = inputData.getString("zone_id") ?: throw TapsellException("No zone id was given to the waterfall update task")
        val requestId = inputData.getString("request_id").orEmpty()
        val courier = components.networkCourier
        // request_params is parsed back into a map. "{a=1, b=2}" gives a to 1 and b to 2, while
        // "{}" or no value gives null, so no developer extras are sent.
        courier.apiService.getZoneWaterfall(
            TapsellInternals.mediationApplicationId,
            requestId,
            zoneId,
            waterfallRequest(courier, parseParams(inputData.getString("request_params"))),
        ).callBy(
            onSuccess = WaterfallMapper(WaterfallFetchSuccess(zoneId, components, result), zoneId, courier),
            onFailure = WaterfallFetchError(zoneId, result),
        )
    }

    /**
     * Reads back a map's string form, "{key=value, ...}"; RequestParamsValidator keeps those
     * characters out of keys and values.
     */
    private fun parseParams(text: String?): Map<String, String>? =
        text?.removePrefix("{")?.removeSuffix("}")?.takeIf { it.isNotEmpty() }
            ?.split(", ")?.associate { it.substringBefore('=') to it.substringAfter('=') }
}
