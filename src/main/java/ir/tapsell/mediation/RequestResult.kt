/*
 * Holds the outcome of one ad request: whether it filled, the winning network and subnetwork, the
 * response latency, each network's fill response, and at most one error message per network name.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class RequestResult(
    val staticInfo: RequestStaticInfo,
    val filled: Boolean,
    val filledNetwork: AdNetwork.Name?,
    val filledSubNetwork: String?,
    val responseLatency: Time,
    val waterfallResult: List<AdNetworkFillResponse>,
    val adNetworkErrors: Map<AdNetwork.Name, String>
)
