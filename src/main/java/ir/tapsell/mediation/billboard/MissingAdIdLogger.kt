package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

/**
 * A stateless singleton that only logs, so the caller decides what happens next.
 */
internal object MissingAdIdLogger : () -> Unit {
    override fun invoke() {
        Tlog.error(
            TAG_BILLBOARD,
            LogTag.T_SHOW,
            TAG_MISSING_AD_ID,
            "No ad id was provided in full screen activity."
        )
    }
}
