/*
 * Holds one ad network's settings as read from JSON; appId may be absent and timeout defaults to
 * one minute.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.minutes
import ir.tapsell.mediation.adnetwork.AdNetwork

@JsonClass(generateAdapter = true)
data class AdNetworkConfig(
  @Json(name = "name") val name: AdNetwork.Name,
  @Json(name = "appKey") val key: String,
  @Json(name = "appId") val id: String? = null,
  @Json(name = "timeout") val timeout: Time = minutes(1L)
)
