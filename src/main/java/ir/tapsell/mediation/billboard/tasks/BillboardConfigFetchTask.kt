/*
 * Defines a background job that fetches fresh billboard configuration through the billboard
 * component, along with two schedules for it. One is a periodic schedule and the other is a
 * one-time schedule. Both schedules point back to this task class, require a connected network and
 * back off exponentially from 30 seconds. They differ in id, attempt limits and how they treat
 * work already queued under their id.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.task.CoroutineTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.internal.task.PeriodicTaskOptions
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.hours
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.BillboardComponent
import kotlin.reflect.KClass

class BillboardConfigFetchTask(context: Context, workerParameters: WorkerParameters)
    : CoroutineTapsellTask("BillboardConfigFetch", context, workerParameters) {

    /**
     * The component is found at run time; if billboard is not set up, this throws instead of
     * returning a result. Otherwise the result of `fetchNewConfig` is passed through unchanged.
     */
    override suspend fun perform(): TaskResult {
        val component = TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Error trying to retrieve billboard instance in config fetch task")
        return component.provideBillboardConfigProvider().fetchNewConfig()
    }

    /**
     * The repeat interval comes from the caller. Under `KEEP`, work already scheduled under this
     * id stays untouched, so a new interval takes effect only once there is no existing periodic
     * work under this id.
     */
    internal class ConfigFetchPeriodicOptions(val interval: Time) : PeriodicTaskOptions() {
        override fun task(): KClass<out CoroutineTapsellTask> = BillboardConfigFetchTask::class

        override fun taskId(): String = "billboard_config_fetch_task"

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun repeatInterval(): Time = interval

        override fun flexibilityTime(): Time = hours(5)

        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        override fun maxAttemptsCount(): Int = 5

        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
    }

    /**
     * `REPLACE` cancels any pending one-time fetch with this id and queues the new one. It stops
     * after 2 attempts.
     */
    internal object ConfigFetchOneTimeOptions : OneTimeTaskOptions() {
        override fun task(): KClass<out CoroutineTapsellTask> = BillboardConfigFetchTask::class

        override fun taskId(): String = "billboard_one_time_config_fetch_task"

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun maxAttemptsCount(): Int = 2

        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
    }
}
