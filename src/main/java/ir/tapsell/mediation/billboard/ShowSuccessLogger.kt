/*
 * Logs at trace level that the webview ad reported a successful show.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

internal object ShowSuccessLogger : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            LogTags.TAG_BILLBOARD, LogTags.TAG_JAVASCRIPT, "Webview ad was shown successfully."
        )
    }
}
