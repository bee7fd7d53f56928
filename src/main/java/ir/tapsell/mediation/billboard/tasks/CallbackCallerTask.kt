/*
 * Calls a callback URL in the background and can record whether the call succeeded. It reads the
 * URL, an ad id, a tag and two report flags from the task's input data. After injection from the
 * billboard component, `perform` calls the URL through `networkCourier`. On success it may store a
 * success report, and on failure it asks for a retry while keeping the error message. When retries
 * run out, `onMaximumRetriesReached` may store a failure report carrying that message.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.task.CoroutineTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.CallbackReportManager
import ir.tapsell.mediation.billboard.NetworkCourier
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import kotlin.reflect.KClass

class CallbackCallerTask(context: Context, workerParameters: WorkerParameters)
    : CoroutineTapsellTask("BillboardCallbackCaller", context, workerParameters) {
    /**
     * Set only by `inject` in `perform`; reading either field before that throws
     * `UninitializedPropertyAccessException`.
     */
    internal lateinit var networkCourier: NetworkCourier
    internal lateinit var callbackReporter: CallbackReportManager
    /**
     * Holds the message of the last failed call made by this instance; it stays null if none
     * failed or the error had no message.
     */
    private var failureMessage: String? = null
    override suspend fun perform(): TaskResult {
        // Injects networkCourier and callbackReporter.
        TapsellInternals.getComponent(BillboardComponent::class.java)?.inject(this)
                ?: throw TapsellException("Error trying to retrieve billboard instance in callback caller task")
        // A missing URL ends the task as a failure with no retry, since retrying cannot supply it.
        val url = inputData.getString("input-data-url")
                ?: return TaskResult.Failure(Throwable("Callback URL is not provided"))
        // The call's result is mapped to a task result: success becomes `Success`, and any failure
        // becomes `Retry`.
        return networkCourier.callCallback(url).fold(
            onSuccess = {
                if (inputData.getBoolean("input-data-success-report", false)) {
                    // A report is stored only when both ad id and tag are present; if either is
                    // missing, success is still returned without a report.
                    inputData.getString("input-data-ad-id")?.let { adId ->
                        inputData.getString("input-data-tag")?.let { tag ->
                            callbackReporter.storeReport(UrlCallbackReport(adId, tag, true))
                        }
                    }
                }
                TaskResult.Success
            },
            onFailure = { error ->
                this.failureMessage = error.message
                TaskResult.Retry
            }
        )
    }

    /**
     * A failure report needs the failure-report flag plus both ad id and tag, and it carries
     * `failureMessage`, which may be null.
     */
    override fun onMaximumRetriesReached() {
        if (inputData.getBoolean("input-data-failure-report", false)) {
            inputData.getString("input-data-ad-id")?.let { adId ->
                inputData.getString("input-data-tag")?.let { tag ->
                    callbackReporter.storeReport(UrlCallbackReport(adId, tag, false, failureMessage))
                }
            }
        }
    }

    /**
     * The attempt limit comes from `retryCount`. `APPEND_OR_REPLACE` chains new calls after
     * pending work with the same id instead of cancelling them.
     */
    internal class CallbackCallerOptions(val retryCount: Int) : OneTimeTaskOptions() {
        override fun task(): KClass<out CoroutineTapsellTask> = CallbackCallerTask::class

        override fun taskId(): String = "tapsell_billboard_callback_caller_task"

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun maxAttemptsCount(): Int = retryCount

        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE

        /**
         * Equality and hash depend only on `retryCount`, so two option objects with the same count
         * are treated as the same.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CallbackCallerOptions) return false
            return retryCount == other.retryCount
        }

        override fun hashCode(): Int = retryCount.hashCode()

        override fun toString(): String = "Options(retryCount=$retryCount)"
    }
}
