/*
 * Records a resumed activity in the session flow. An empty flow starts a session and emits a
 * SessionStart, a different activity is appended as a new entry, and the same activity only has
 * its start time reset. Every path ends by logging the newest entry and emitting true on
 * foregroundRelay.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.core.utils.common.now

class ActivityResumeHandler(
    private val sessionTracker: SessionTracker,
) : (String) -> Unit {

    override operator fun invoke(activityName: String) {
        val activities = sessionTracker.flow
        when {
            activities.isEmpty() -> {
                val newActivity = SessionActivity(activityName, now(), now(), 0)
                activities.add(newActivity)
                Tlog.trace(
                    SessionLog.tag, "Added a new activity to session",
                    "Session" to activities,
                )
                val sessionIdProvider = sessionTracker.sessionIdProvider
                // A new id and number are assigned only while isNewSession is true; with the
                // stored default of -1, the first session is numbered 0. Otherwise the
                // SessionStart repeats the current id and number.
                if (sessionIdProvider.isNewSession) {
                    sessionIdProvider.sessionId = IdGenerator.generateId()
                    sessionIdProvider.sessionNumber = sessionIdProvider.sessionNumber + 1
                    sessionIdProvider.isNewSession = false
                }
                sessionTracker.startRelay.accept(
                    SessionStart(
                        sessionIdProvider.sessionId,
                        sessionIdProvider.sessionNumber
                    )
                )
            }
            activities.last().name != activityName -> {
                val newActivity = SessionActivity(activityName, now(), now(), 0)
                activities.add(newActivity)
                Tlog.trace(
                    SessionLog.tag, "Added a new activity to session",
                    "Session" to activities,
                )
            }
            activities.last().name == activityName -> {
                val last = activities.last()
                // Restarting the clock here lets ActivityDurationUpdater add only the time since
                // this resume to the kept duration.
                last.startTime = now()
                activities.save()
            }
        }
        val sessionIdProvider = sessionTracker.sessionIdProvider
        Tlog.trace(
            SessionLog.tag, "SessionFlow was updated due to activity resume",
            "Session Id" to sessionIdProvider.sessionId,
            "Session Num" to sessionIdProvider.sessionNumber,
            "Last Activity" to activities.last()
        )
        sessionTracker.foregroundRelay.accept(true)
    }
}
