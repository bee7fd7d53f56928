/*
 * Reports the session count to sentry as the stored session number plus one. A stored -1 (no
 * session yet) reports 0, and session 0 reports 1.
 */
package ir.tapsell.session

import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.report.SentryDataProvider

class SessionSentryDataProvider(
    private val sessionIdProvider: SessionIdProvider,
    val sentry: Sentry,
) : SentryDataProvider {

    override fun provideData(): Map<String, Any> {
        val sessionCount = sessionIdProvider.sessionNumber + 1
        return mapOf("Session Count" to sessionCount)
    }
}
