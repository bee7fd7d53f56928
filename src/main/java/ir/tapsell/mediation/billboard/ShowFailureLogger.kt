/*
 * Logs a show failure message reported by the webview ad's script, at error level under the
 * JavaScript tag.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

internal class ShowFailureLogger(private val message: String) : () -> Unit {
    override fun invoke() {
        Tlog.error(
            LogTags.TAG_BILLBOARD, LogTags.TAG_JAVASCRIPT, "Failure called from JS.",
            "Message" to message
        )
    }
}
