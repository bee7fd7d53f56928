/*
 * Holds the record of one filled ad request: its request, zone and waterfall ids, the network that
 * filled it, latency, connection type and options.
 */
package ir.tapsell.mediation.ad

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.NetworkType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdFillInfo(
    val requestId: String,
    val zoneId: String,
    val waterfallId: String,
    val type: AdType,
    val adNetwork: AdNetwork.Name,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    val connectionType: NetworkType,
    val options: AdOptions
)
