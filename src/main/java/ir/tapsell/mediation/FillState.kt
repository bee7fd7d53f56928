/*
 * Models an ad network's progress within a request waterfall and turns it into a fill response.
 * Filled, Failed and LateFilled report their latency and sub-network responses with the matching
 * status, and only Failed adds an error message. Pending has no response form and throws, so every
 * network must leave Pending before responses are built. Initial yields a response holding only
 * the name.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork

internal sealed interface FillState {
    val message: String?

    fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse

    data class Filled(
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>,
    ) : FillState {
        override val message: String? = null

        override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse = AdNetworkFillResponse(
            name = name.name,
            status = AdNetworkFillStatus.FILLED,
            latency = duration,
            subNetworksResponse = subNetworksResponse,
        )
    }

    /**
     * Failed makes message non-null, narrowing the nullable interface property.
     */
    data class Failed(
        override val message: String,
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>,
    ) : FillState {
        override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse = AdNetworkFillResponse(
            name = name.name,
            status = AdNetworkFillStatus.FAILED,
            latency = duration,
            errorMessage = message,
            subNetworksResponse = subNetworksResponse,
        )
    }

    data class LateFilled(
        val duration: Time,
        val subNetworksResponse: List<AdNetworkFillResponse>,
    ) : FillState {
        override val message: String? = null

        override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse = AdNetworkFillResponse(
            name = name.name,
            status = AdNetworkFillStatus.LATE_FILL,
            latency = duration,
            subNetworksResponse = subNetworksResponse,
        )
    }

    /**
     * Carries only the start time of an in-flight fill, so it cannot be reported.
     */
    data class Pending(val startTime: Time) : FillState {
        override val message: String? = null

        override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse {
            // Reaching this means the waterfall was reported while a network was still pending.
            throw TapsellException("Invalid PENDING state was found in request waterfall state")
        }
    }

    object Initial : FillState {
        override val message: String? = null

        /**
         * Only the network name is set, and every other response field keeps its default.
         */
        override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse = AdNetworkFillResponse(name.name)
    }
}
