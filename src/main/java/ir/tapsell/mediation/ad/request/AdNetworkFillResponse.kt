/*
 * Holds one ad network's fill result, with optional latency and error, and its sub-networks'
 * results nested as the same type.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.core.utils.common.Time
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdNetworkFillResponse(
    val name: String,
    val status: AdNetworkFillStatus = AdNetworkFillStatus.UNREACHED,
    val latency: Time? = null,
    val errorMessage: String? = null,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()
)
