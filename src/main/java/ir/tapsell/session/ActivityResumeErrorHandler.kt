/*
 * Logs a failure from updating the session flow on resume, tagged with the session id and number.
 * It still emits true on foregroundRelay, so the app is treated as foreground.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.log.Tlog

class ActivityResumeErrorHandler(
    private val sessionTracker: SessionTracker,
) : (Throwable) -> Unit {

    override operator fun invoke(p1: Throwable) {
        val sessionIdProvider = sessionTracker.sessionIdProvider
        Tlog.error(
            SessionLog.tag,
            "Error trying to update session flow on activity resume",
            p1,
            "Session Id" to sessionIdProvider.sessionId,
            "Session Num" to sessionIdProvider.sessionNumber
        )
        sessionTracker.foregroundRelay.accept(true)
    }
}
