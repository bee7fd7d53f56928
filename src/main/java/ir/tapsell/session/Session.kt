/*
 * Exposes the session tracker's start and stop relays so callers can subscribe to session start
 * and stop events.
 */
package ir.tapsell.session

import ir.tapsell.core.utils.common.rx.Relay

class Session(val sessionProvider: SessionTracker) {

    fun onSessionStarted(): Relay<SessionStart> = sessionProvider.startRelay

    fun onSessionStopped(): Relay<SessionStop> = sessionProvider.stopRelay
}
