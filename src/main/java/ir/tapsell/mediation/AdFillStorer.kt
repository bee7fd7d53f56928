/*
 * Records each provided ad fill in the shared request state store after logging its id, type and
 * network.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.ad.AdFillInfo

internal class AdFillStorer(
    val requestStateStore: RequestStateStore,
) : (AdFillInfo) -> Unit {
    override fun invoke(info: AdFillInfo) {
        Tlog.info(
            LogTag.T_MEDIATOR,
            "New ad was provided",
            "Id" to info.requestId,
            "Type" to info.type,
            "AdNetwork" to info.adNetwork,
        )

        // A repeated request id overwrites the earlier fill.
        requestStateStore.adFillsById[info.requestId] = info
    }
}
