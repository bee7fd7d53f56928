/*
 * One waterfall's id, zone id and ad type, plus its list of ad-network configs, read from JSON by
 * Moshi.
 */
package ir.tapsell.mediation.ad.waterfall

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Waterfall(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfall: List<AdNetworkAdConfig>
)
