/*
 * When a named activity pauses, adds the time since its last resume to the duration of the newest
 * entry in the session flow, saves the flow, logs it and emits false on foregroundRelay. An empty
 * flow or a mismatched newest entry is thrown as a SessionException whose pairs describe the
 * problem.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.now

class ActivityDurationUpdater(
    private val sessionTracker: SessionTracker,
) : (String) -> Unit {

    override operator fun invoke(activityName: String) {
        val activities = sessionTracker.flow
        if (activities.isEmpty()) throw SessionException(
            "SessionFlow is empty",
            "Activity Name" to activityName
        )
        if (activities.last().name == activityName) {
            val last = activities.last()
            // The duration accumulates rather than being replaced: a 20000 ms duration with a
            // startTime 30 s ago becomes 50000 ms. Each resume resets startTime, so only the
            // latest visit is added.
            last.duration += now().minus(activities.last().startTime).toMillis()
            activities.save()
            val sessionIdProvider = sessionTracker.sessionIdProvider
            Tlog.trace(
                SessionLog.tag, "Activity duration was updated in the sessionFlow",
                "Session Id" to sessionIdProvider.sessionId,
                "Session Num" to sessionIdProvider.sessionNumber,
                "Activity" to activities.last().name,
                "Duration" to activities.last().duration
            )
            sessionTracker.foregroundRelay.accept(false)
            return
        }
        // Reached only when the newest entry belongs to another activity, so nothing is saved or
        // emitted on this path.
        throw SessionException(
            "Wrong value as last seen activity in sessionFlow",
            "Expected" to activityName,
            "Actual" to activities.last().name
        )
    }
}
