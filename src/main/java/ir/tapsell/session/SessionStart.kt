/*
 * The event payload for a started session: its id and its sequence number.
 */
package ir.tapsell.session

data class SessionStart(val sessionId: String, val sessionNum: Int)
