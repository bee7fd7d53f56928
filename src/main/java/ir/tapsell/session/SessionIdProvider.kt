/*
 * Holds the current session id and number. Only the number is persisted, and it starts at -1
 * before any session.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.TapsellStorage

class SessionIdProvider(tapsellStorage: TapsellStorage) {

    private val sessionNumberStore = tapsellStorage.storedInt("user_session_number", -1)

    var sessionNumber by sessionNumberStore

    var sessionId: String = ""

    var isNewSession: Boolean = true
}
