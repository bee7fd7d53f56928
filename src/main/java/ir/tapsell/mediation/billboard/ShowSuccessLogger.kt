package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

/**
 * Stateless, so one shared instance serves every call.
 */
internal object ShowSuccessLogger : () -> Unit {
    override fun invoke() {
        Tlog.trace(
            BillboardTags.TAG_BILLBOARD, BillboardTags.TAG_JAVASCRIPT, "Webview ad was shown successfully."
        )
    }
}
