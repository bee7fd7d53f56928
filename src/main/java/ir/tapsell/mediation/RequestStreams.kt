/*
 * Groups per-request state: both relays are read through from the tracker on each access rather
 * than stored, while three string-keyed mutable maps hold sub-request lists, counts and ad network
 * names.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.adnetwork.AdNetwork

internal class RequestStreams(val requestStateHolder: MediationRequestTracker) {

    val fillInfoRelay: PublishRelay<AdFillInfo> get() = requestStateHolder.fillInfoRelay
    val resultRelay: PublishRelay<RequestResult> get() = requestStateHolder.fillResponseRelay

    val subStates = mutableMapOf<String, SubRequests>()
    val stateCounts = mutableMapOf<String, Int>()
    val adNetworkStates = mutableMapOf<String, AdNetwork.Name>()

    /**
     * Keeps the given ArrayList itself behind a read-only List type, so later changes to that list
     * show through.
     */
    class SubRequests(subs: ArrayList<SubRequestState>) {
        val subs: List<SubRequestState> = subs
    }

    data class SubRequestState(val id: String, val state: AdNetworkWaterfall)
}
