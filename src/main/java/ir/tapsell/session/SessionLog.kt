/*
 * Keeps the "Session" log tag for the session module's log lines.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.log.Tag

object SessionLog {
    val tag = Tag("Session")
}
