/*
 * Runs as a background job that requests default waterfalls for the app. It builds the request
 * body from the courier with no developer extras and sends it with the mediation application id.
 * The response passes through WaterfallResponseMapper to a success handler holding the components
 * and the task result. The failure handler holds only the result.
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
import ir.tapsell.mediation.DefaultWaterfallsFetchError
import ir.tapsell.mediation.DefaultWaterfallsFetchSuccess
import ir.tapsell.mediation.WaterfallResponseMapper
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Fetches a default waterfall for every zone of the app and stores the ones not yet stored.
 */
internal class DefaultWaterfallsRequestTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("DefaultWaterfallsRequest", context, workerParameters) {

    object Options : OneTimeTaskOptions() {
        override fun task() = DefaultWaterfallsRequestTask::class
        override fun maxAttemptsCount() = 5
        override fun networkType() = NetworkType.CONNECTED
        override fun taskId() = "tapsell_default_waterfalls_request_task"
        /**
         * KEEP leaves an already pending run in place and drops the new request, so scheduling
         * again does not restart it.
         */
        override fun existingWorkPolicy() = ExistingWorkPolicy.KEEP
        override fun backoffDelay() = seconds(30)
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    }

    override fun perform(result: TaskResult) {
        val components = TapsellInternals.getComponent(MediatorComponent::class.java)?.waterfallProvider()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls task")
        val courier = components.networkCourier
        // The courier serves as the repository for waterfallRequest, and the null argument leaves
        // developer params out of ExtraParams.
        courier.apiService.getDefaultWaterfalls(
            TapsellInternals.mediationApplicationId,
            waterfallRequest(courier, null),
        ).callBy(
            onSuccess = WaterfallResponseMapper(DefaultWaterfallsFetchSuccess(components, result), courier),
            onFailure = DefaultWaterfallsFetchError(result),
        )
    }
}
