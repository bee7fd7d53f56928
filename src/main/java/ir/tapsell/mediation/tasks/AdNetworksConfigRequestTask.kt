/*
 * Runs as a background job that asks the server for the app's ad network configuration. perform
 * gets the config provider from the registered mediator component and calls the API with the
 * mediation application id. It leaves the outcome to the two handlers, both of which hold the task
 * result.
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
import ir.tapsell.mediation.AdNetworksConfigCallback
import ir.tapsell.mediation.AdNetworksConfigResponseMapper
import ir.tapsell.mediation.ConfigFetchErrorHandler
import ir.tapsell.mediation.di.MediatorComponent

/**
 * Fetches the ad networks enabled for the app and sets them up.
 */
internal class AdNetworksConfigRequestTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("AdNetworksConfigRequest", context, workerParameters) {

    object Options : OneTimeTaskOptions() {
        override fun task() = AdNetworksConfigRequestTask::class
        /**
         * Up to five attempts, with exponential backoff growing from 30 seconds.
         */
        override fun maxAttemptsCount() = 5
        override fun networkType() = NetworkType.CONNECTED
        override fun taskId() = "tapsell_ad_networks_config_request_task"
        /**
         * REPLACE makes a newly scheduled run take the place of one already pending under the same
         * unique work.
         */
        override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
        override fun backoffDelay() = seconds(30)
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    }

    override fun perform(result: TaskResult) {
        val manager = TapsellInternals.getComponent(MediatorComponent::class.java)?.adNetworkConfigProvider()
            ?: throw TapsellException("Error trying to retrieve Mediator instance in ad networks config task")
        val courier = manager.networkCourier
        // The response mapper also receives the courier, and both the success and failure sides
        // receive the provider and the task result.
        courier.apiService.getAdNetworksConfig(TapsellInternals.mediationApplicationId).callBy(
            onSuccess = AdNetworksConfigResponseMapper(AdNetworksConfigCallback(manager, result), courier),
            onFailure = ConfigFetchErrorHandler(manager, result),
        )
    }
}
