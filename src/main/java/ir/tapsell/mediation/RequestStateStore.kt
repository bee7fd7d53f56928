/*
 * Holds request streams and ad fills keyed by request id.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo

internal class RequestStateStore(val requestStateHolder: RequestStreams) {
    val adFillsById = mutableMapOf<String, AdFillInfo>()
}
