/*
 * Holds, for each ad format, the ad network and zone to request plus a gap time and a timeout,
 * with Moshi mapping each property to the JSON key named in its @Json annotation. The sealed base
 * keeps the four shared fields as constructor properties. Each subclass passes them through and
 * supplies its own options, so code holding the base type can branch with an exhaustive when over
 * the six formats.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.core.utils.common.Time

sealed class AdNetworkAdConfig(
    @Json(name = "adNetwork")
    val adNetwork: AdNetwork.Name,
    @Json(name = "zoneId")
    val zoneId: String,
    @Json(name = "gapTime")
    val gapTime: Time,
    @Json(name = "timeout")
    val timeout: Time,
) {
    /**
     * Abstract here rather than a constructor property so each subclass can choose its type;
     * Native narrows it to AdOptions.Native.
     */
    @Json(name = "options")
    abstract val options: AdOptions

    /**
     * With generateAdapter = true, Moshi finds this class's adapter by its name,
     * AdNetworkAdConfig_BannerJsonAdapter, when a Banner is read or written.
     */
    @JsonClass(generateAdapter = true)
    class Banner(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout) {
    }

    @JsonClass(generateAdapter = true)
    class Interstitial(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    /**
     * When the JSON has no nativeVideoOnly key, the Kotlin default false is used.
     */
    @JsonClass(generateAdapter = true)
    class Native(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        @Json(name = "nativeVideoOnly")
        val nativeVideoOnly: Boolean = false,
        override val options: AdOptions.Native,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout) {
    }

    @JsonClass(generateAdapter = true)
    class Rewarded(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        adNetwork: AdNetwork.Name,
        zoneId: String,
        gapTime: Time,
        timeout: Time,
        override val options: AdOptions,
    ) : AdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

}
