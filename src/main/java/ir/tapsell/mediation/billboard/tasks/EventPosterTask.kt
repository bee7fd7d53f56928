/*
 * Sends every stored billboard event in one background request, and the response decides success
 * or retry. The events are copied first, and a one-step state holder gets the result handler. Both
 * the success chain, which is given the same copy, and the failure action report against step 0.
 * Unlike the callback report poster, the attempt limit comes from the caller through Options.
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
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.EventRemovalAction
import ir.tapsell.mediation.billboard.EventSendResultHandler
import ir.tapsell.mediation.billboard.ReleaseResponseAction
import ir.tapsell.mediation.billboard.SendEventsAction
import ir.tapsell.mediation.billboard.SendEventsErrorHandler
import ir.tapsell.mediation.billboard.StepFailureAction
import kotlin.reflect.KClass

/**
 * Posts the stored ad events to the event server in one request; they leave the store only once
 * the server has taken them, and a failure asks for a retry.
 */
class EventPosterTask(context: Context, workerParameters: WorkerParameters)
    : BasicTapsellTask("BillboardEventPoster", context, workerParameters) {

    override fun perform(result: TaskResult) {
        // provideEventStore supplies the store whose networkCourier is used below; without the
        // component the task throws.
        val eventManager = TapsellInternals.getComponent(BillboardComponent::class.java)?.provideEventStore()
            ?: throw TapsellException("Error trying to retrieve billboard instance in event poster task")
        // The copy fixes which events are sent and handed to EventRemovalAction; events added
        // meanwhile wait for a later run.
        val events = eventManager.storedEvents.toList()
        val stateHolder = MultiStepActionStateHolder(1)
        stateHolder.wait(EventSendResultHandler(result))
        eventManager.networkCourier.callbackService.postEvents(events).callBy(
            ReleaseResponseAction(SendEventsAction(events, EventRemovalAction(eventManager, events, stateHolder, 0))),
            SendEventsErrorHandler(StepFailureAction(stateHolder, 0)),
        )
    }

    /**
     * retryCount is used directly as the attempt limit. For example, Options(3) allows three
     * attempts, with waits growing from 30 seconds.
     */
    internal class Options(private val retryCount: Int) : OneTimeTaskOptions() {
        override fun task(): KClass<out BasicTapsellTask> = EventPosterTask::class

        override fun taskId(): String = "billboard_event_poster_task"

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun maxAttemptsCount(): Int = retryCount

        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    }
}
