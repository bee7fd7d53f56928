/*
 * Fetches the SDK configuration from the network as a WorkManager task, either once or on a
 * repeating schedule. perform looks up the core component, builds an update handler and a failure
 * handler around the same TaskResult, and sends the config request for the mediation application
 * id. The two nested option types set how each kind of run is scheduled.
 */
package ir.tapsell.core.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.ConfigFetchFailureHandler
import ir.tapsell.core.ConfigUpdateHandler
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.internal.task.PeriodicTaskOptions
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.callBy
import ir.tapsell.core.utils.common.hours
import ir.tapsell.core.utils.common.seconds

class ConfigFetchTask(context: Context, workerParameters: WorkerParameters) : BasicTapsellTask("ConfigFetch", context, workerParameters) {

    companion object {
        const val CONFIG_UPDATE_TASK_ID = "tapsell_config_fetch_task"
    }

    /**
     * One-time fetch settings: it needs a connected network and allows up to 2 attempts. With
     * exponential backoff from 30 seconds, a retry waits about 30 seconds. REPLACE means a new
     * request drops any pending one-time fetch with the same id.
     */
    object OneTimeConfigFetchOptions : OneTimeTaskOptions() {
        override fun task() = ConfigFetchTask::class
        override fun maxAttemptsCount() = 2
        override fun networkType() = NetworkType.CONNECTED
        override fun taskId() = "tapsell_one_time_config_fetch_task"
        override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
        override fun backoffDelay() = seconds(30)
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    }


    override fun perform(result: TaskResult) {
        // The component must already be registered; otherwise the task fails at once with an
        // exception and makes no network call.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java) ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")
        val appDependencies = coreComponent.tapsellConfigProvider()
        val courier = appDependencies.networkCourier

        // perform never completes result itself: it passes result to both handlers, so the outcome
        // is set by whichever callback the request reaches.
        val update = ConfigUpdateHandler(appDependencies, result)
        val failure = ConfigFetchFailureHandler(appDependencies, result)

        courier.userIdApi.getSdkConfig(TapsellInternals.mediationApplicationId).callBy(
            onSuccess = update, onFailure = failure
        )
    }


    /**
     * Repeating fetch settings, keyed by CONFIG_UPDATE_TASK_ID. KEEP leaves an existing periodic
     * fetch with that id in place instead of rescheduling it. The caller sets the interval, the
     * flex window is 5 hours, and up to 5 attempts are allowed, with backoff starting at 30
     * seconds.
     */
    class PeriodicConfigFetchOptions(val interval: Time) : PeriodicTaskOptions() {
        override fun task() = ConfigFetchTask::class
        override fun maxAttemptsCount() = 5
        override fun networkType() = NetworkType.CONNECTED
        override fun taskId() = CONFIG_UPDATE_TASK_ID
        override fun existingWorkPolicy() = ExistingPeriodicWorkPolicy.KEEP
        override fun repeatInterval(): Time = interval
        override fun flexibilityTime() = hours(5)
        override fun backoffDelay() = seconds(30)
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    }
}
