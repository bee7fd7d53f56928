/*
 * Runs after callback reports are sent, logging how many went out at debug level before invoking
 * the onSent continuation.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

internal class CallbackSentLogger(
    private val reports: List<UrlCallbackReport>,
    private val onSent: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        Tlog.debug(
            LogTags.TAG_BILLBOARD, LogTags.TAG_CALLBACK,
            "Callback reports were successfully sent.",
            "Count" to reports.size
        )
        onSent()
    }
}
