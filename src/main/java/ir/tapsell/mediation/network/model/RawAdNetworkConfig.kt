package ir.tapsell.mediation.network.model

import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.minutes
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing "appId" gives null and a missing "timeout" gives one minute. "name" and "appKey" have
 * no default.
 */
@JsonClass(generateAdapter = true)
/**
 * @property name  ad network name
 * @property key ad network key
 * @property id the appId of ad network
 * @property timeout the timeout of ad network respond
 */
internal data class RawAdNetworkConfig(
        @Json(name = "name") val name: String,
        @Json(name = "appKey") val key: String,
        @Json(name = "appId") val id: String? = null,
        @Json(name = "timeout") val timeout: Time = minutes(1L),
)
