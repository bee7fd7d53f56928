/*
 * Logs a failure from updating activity duration with the current session id and number, plus any
 * key-value pairs carried by a SessionException. It still emits false on foregroundRelay, so the
 * background signal is not lost when the update fails.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.log.Tlog

class ActivityDurationErrorHandler(
    private val sessionTracker: SessionTracker,
) : (Throwable) -> Unit {

    override operator fun invoke(p1: Throwable) {
        val details = mutableListOf<Pair<String, Any?>>(
            "Session Id" to sessionTracker.sessionIdProvider.sessionId,
            "Session Num" to sessionTracker.sessionIdProvider.sessionNumber,
        )
        details += (p1 as? SessionException)?.data?.toList().orEmpty()
        Tlog.error(
            SessionLog.tag, "Error trying to update activity duration in sessionFlow", p1,
            *details.toTypedArray()
        )
        sessionTracker.foregroundRelay.accept(false)
    }
}
