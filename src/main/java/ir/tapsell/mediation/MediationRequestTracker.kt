/*
 * Holds per-request mediation state keyed by request id: static request details and network
 * waterfalls recorded by register, cached results, fill info, the current network, plus relays for
 * fills, fill responses and proxy refills. buildResult turns a request's waterfall into a
 * RequestResult. A filled request reports the filled network and fillTime as latency. An unfilled
 * one reports the summed network latencies and the failure messages of pending networks.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.millis
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

internal class MediationRequestTracker {

    /**
     * Includes ad requests of all ad types.
     */
    val requestInfos = mutableMapOf<String, RequestStaticInfo>()
    val requestNetworks = mutableMapOf<String, AdNetworkWaterfall>()
    val responseCache = mutableMapOf<String, RequestResult>()

    /* Filled networks */
    val fillInfos = mutableMapOf<String, AdFillInfo>()
    val currentNetwork = mutableMapOf<String, AdNetwork.Name>()
    /**
     * Starts at -1 ms and is one value shared by all requests, not one per id.
     */
    var fillTime: Time = millis(-1L)

    /* Relays */
    val fillInfoRelay = PublishRelay<AdFillInfo>()
    val fillResponseRelay = PublishRelay<RequestResult>()
    val proxyFailureRelay = PublishRelay<RefillInfo>()

    fun buildResult(
        id: String,
        info: RequestStaticInfo,
        waterfall: AdNetworkWaterfall
    ): RequestResult {
        // One response per waterfall state, in waterfall order.
        val networkResponses = waterfall.states.map {
            return@map it.state.toResponse(it.name)
        }

        // A fill recorded for this id picks the filled branch, where network errors are left
        // empty.
        val fill = fillInfos[id]
        return if (fill != null) {
            RequestResult(
                staticInfo = info,
                filled = true,
                filledNetwork = fill.adNetwork,
                filledSubNetwork = fill.subNetwork,
                responseLatency = fillTime,
                waterfallResult = networkResponses,
                adNetworkErrors = mapOf()
            )
        } else {
            // Sum of the latencies reported by every network
            val duration = millis(networkResponses.sumOf {
                // Networks without a latency count as 0 ms; latencies of 120 ms, none and 80 ms
                // give 200 ms.
                return@sumOf it.latency?.toMillis() ?: 0L
            })

            // A pending descriptor is kept only if the waterfall has a state for it and that state
            // has a message, i.e. the network failed.
            val pendingNetworks = AdNetworkDescriptors.pending.mapNotNull {
                val state = waterfall.stateOf(it)?.state ?: return@mapNotNull null
                return@mapNotNull it to (state.message ?: return@mapNotNull null)
            }.toMap()

            RequestResult(
                staticInfo = info,
                filled = false,
                filledNetwork = null,
                filledSubNetwork = null,
                responseLatency = duration,
                waterfallResult = networkResponses,
                adNetworkErrors = pendingNetworks
            )
        }
    }

    fun register(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        names: ArrayList<AdNetwork.Name>,
        connectionType: NetworkType,
        sdkConfigId: String
    ) {
        // Each network starts with a fresh state in the order given; registering an id again
        // replaces both its waterfall and its info.
        val states = names.map { AdNetworkState(it) }
        requestNetworks[id] = AdNetworkWaterfall(states)
        requestInfos[id] = RequestStaticInfo(
            id = id,
            zoneId = zoneId,
            type = adType,
            waterfallId = waterfallId,
            connectionType = connectionType,
            sdkConfigId = sdkConfigId
        )
    }

}
