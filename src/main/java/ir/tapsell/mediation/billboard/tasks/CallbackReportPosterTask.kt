/*
 * Sends every stored callback report to the server as one background job, and the response decides
 * whether the job succeeds or retries. perform copies the reports, registers a result handler on a
 * one-step state holder, then posts the copy. The success chain is handed the same list and the
 * holder with step 0, and the failure action reports against step 0 as well. Options set how
 * WorkManager schedules the job.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.core.utils.MultiStepActionStateHolder
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.callBy
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.AcknowledgeResponseAction
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.CallbackFailureAction
import ir.tapsell.mediation.billboard.CallbackReportFailureHandler
import ir.tapsell.mediation.billboard.CallbackResultHandler
import ir.tapsell.mediation.billboard.CallbackSentLogger
import ir.tapsell.mediation.billboard.ReportRemovalAction
import kotlin.reflect.KClass

/**
 * Posts the stored callback reports in one request; they leave the store only once the server has
 * taken them, and a failure asks for a retry.
 */
class CallbackReportPosterTask(context: Context, workerParameters: WorkerParameters)
    : BasicTapsellTask("BillboardCallbackReportPoster", context, workerParameters) {

    override fun perform(result: TaskResult) {
        // If the billboard component is not registered, the task throws before touching any
        // report.
        val reportManager = TapsellInternals.getComponent(BillboardComponent::class.java)?.provideCallbackReportManager()
            ?: throw TapsellException("Error trying to retrieve billboard instance in callback report poster task")
        // toList copies the stored reports, so reports stored while the request is in flight are
        // not sent, and the removal action is given only this copy.
        val reports = reportManager.storedReports.toList()
        // One step, index 0, matching the index given to both callbacks below; the result handler
        // is registered before the request is made.
        val stateHolder = MultiStepActionStateHolder(1)
        stateHolder.wait(CallbackResultHandler(result))
        reportManager.networkCourier.callbackService.postCallbackReports(reports).callBy(
            AcknowledgeResponseAction(CallbackSentLogger(reports, ReportRemovalAction(reportManager, reports, stateHolder, 0))),
            CallbackReportFailureHandler(CallbackFailureAction(stateHolder, 0)),
        )
    }

    internal object Options : OneTimeTaskOptions() {
        override fun task(): KClass<out BasicTapsellTask> = CallbackReportPosterTask::class

        override fun taskId(): String = "billboard_callback_report_poster_task"

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        /**
         * At most two attempts, so a failed first post gets one retry about 30 seconds later under
         * exponential backoff.
         */
        override fun maxAttemptsCount(): Int = 2

        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    }
}
