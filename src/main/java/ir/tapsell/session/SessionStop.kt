/*
 * The event payload for a stopped session: its id, its number, the recorded activity flow as
 * strings, and its duration.
 */
package ir.tapsell.session

data class SessionStop(val sessionId: String, val sessionNum: Int, val activityFlow: List<String>, val duration: Long)
