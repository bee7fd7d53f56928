/*
 * Gets a user id from the server in a coroutine-based WorkManager task and stores it. The nested
 * options schedule a one-time request or a periodic refresh. The periodic refresh uses TASK_ID,
 * which UserIdProvider cancels when updates are disabled. The one-time request has its own id, so
 * that cancel does not touch it.
 */
package ir.tapsell.core.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.NetworkCourier
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.task.CoroutineTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.internal.task.PeriodicTaskOptions
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.hours
import ir.tapsell.core.utils.common.seconds
import javax.inject.Inject

class UserIdRequestTask(context: Context, workerParameters: WorkerParameters) : CoroutineTapsellTask("UserIdRequest", context, workerParameters) {

    /**
     * Used when no user id is stored yet. It allows up to 6 attempts, with exponential backoff
     * starting at 30 seconds (30, then 60, then 120 seconds). REPLACE drops any pending one-time
     * request with this id.
     */
    object OneTimeUserIdRequestOptions : OneTimeTaskOptions() {
        override fun task() = UserIdRequestTask::class
        override fun maxAttemptsCount(): Int = 6
        override fun networkType() = NetworkType.CONNECTED
        override fun taskId() = "tapsell_user_id_fetch_one_time_task"
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        override fun backoffDelay(): Time = seconds(30)
        override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE


    }

    /**
     * The caller gives the interval, taken from the config. KEEP leaves an existing periodic
     * refresh with TASK_ID in place.
     */
    class PeriodicUserIdRequestOptions(val interval: Time) : PeriodicTaskOptions() {
        override fun task() = UserIdRequestTask::class
        override fun maxAttemptsCount() = 5
        override fun networkType() = NetworkType.CONNECTED
        override fun taskId() = TASK_ID
        override fun existingWorkPolicy() = ExistingPeriodicWorkPolicy.KEEP
        override fun backoffDelay() = seconds(30)
        override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
        override fun repeatInterval(): Time = interval

        override fun flexibilityTime() = hours(5)
    }


    /**
     * Filled only by component.inject in perform. Reading it before that throws because it is
     * lateinit.
     */
    @Inject
    lateinit var networkCourier: NetworkCourier

    override suspend fun perform(): TaskResult {
        val component =
            TapsellInternals.getComponent(CoreComponent::class.java) ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")
        // Injection must come before the getUserId call on the next line, which reads
        // networkCourier.
        component.inject(this)
        val requestResult = networkCourier.getUserId()
        // On success the id is saved through UserIdProvider.updateUserId, which also tells the
        // lifecycle that a user id is available. Any failure returns Retry, so the backoff
        // settings above control the next attempt.
        return if (requestResult.isSuccess) {
            component.userIdProvider().updateUserId(requestResult.getOrThrow())
            TaskResult.Success
        } else TaskResult.Retry
    }

    companion object {
        const val TASK_ID = "tapsell_user_id_fetch_task"
    }
}
