/*
 * One-time work task that ends the user session when it runs while the app is not in the
 * foreground. It injects its dependencies from the Session component and logs the session. It then
 * publishes a SessionStop, clears the persisted flow and marks the next session as new. Options
 * sets the REPLACE work policy and no network requirement.
 */
package ir.tapsell.session.tasks

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.BasicTapsellTask
import ir.tapsell.core.internal.task.OneTimeTaskOptions
import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.session.SessionLog
import ir.tapsell.session.SessionStop
import ir.tapsell.session.SessionTracker
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.session.lifecycle.AppState
import kotlin.reflect.KClass

class SessionEndDetectorTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask(
        taskId = "sessionEndDetector",
        context, workerParameters
    ) {
    /**
     * Assigned by session.inject in perform; reading it before injection throws.
     */
    lateinit var sessionProvider: SessionTracker


    lateinit var appState: AppState

    override fun perform(result: TaskResult) {
        // A missing component aborts the task with an exception rather than reporting success.
        val session = TapsellInternals.getComponent(SessionComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Session component instance in Session-end detector task")

        session.inject(this)
        // The session only ends while the app is in the background
        if (appState.onForeground.not()) {
            sessionProvider.apply {
                Tlog.trace(
                    tag = SessionLog.tag,
                    message = "User session ended",
                    "Id" to sessionIdProvider.sessionId,
                    "Num" to sessionIdProvider.sessionNumber,
                    "Flow" to flow.map { it.name }
                )
                stopRelay.accept(
                    SessionStop(
                        sessionId = sessionIdProvider.sessionId,
                        sessionNum = sessionIdProvider.sessionNumber,
                        activityFlow = flow.map { it.name }, duration = flow.sumOf {
                            it.duration
                        }
                    )
                )
                // The stop event is already built before this, so it keeps this session's flow
                // while the next session starts empty.
                flow.clear()
                sessionIdProvider.isNewSession = true
            }
        }
        // Success is reported even when the app was in the foreground and nothing ended.
        result.success()
    }

    object Options : OneTimeTaskOptions() {
        override fun task(): KClass<out BasicTapsellTask> = SessionEndDetectorTask::class

        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

        override fun networkType(): NetworkType = NetworkType.NOT_REQUIRED

        override fun taskId(): String = "tapsell_session_end_detector"
    }

}
