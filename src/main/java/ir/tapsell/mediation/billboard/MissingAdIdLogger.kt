/*
 * Logs an error for a full screen activity that got no ad id; it can be passed wherever a
 * no-argument function is expected.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

internal object MissingAdIdLogger : () -> Unit {
    override fun invoke() {
        Tlog.error(
            LogTags.TAG_BILLBOARD,
            LogTag.T_SHOW,
            LogTags.TAG_BILLBOARD,
            "No ad id was provided in full screen activity."
        )
    }
}
