/*
 * Models a waterfall reply for one ad format: a waterfall id plus a list of per-network ad configs
 * whose element type matches that format. Each sealed subclass narrows the type of waterfall and
 * fixes the AdType it reports, so code holding a plain WaterfallResponse can read adType and
 * waterfall without knowing the concrete class. Only waterfallId and waterfall are mapped to JSON
 * keys. adType is a constant in each subclass, and the adapters for these classes neither read nor
 * write it.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType

sealed class WaterfallResponse(
    @Json(name = "waterfallId")
    val waterfallId: String,
) {
    /**
     * Each subclass overrides this with a fixed constant, so the value never depends on the
     * payload.
     */
    abstract val adType: AdType
    /**
     * Narrowed in each subclass to the matching RawAdNetworkAdConfig subtype; for example, Banner
     * accepts only RawAdNetworkAdConfig.Banner entries.
     */
    abstract val waterfall: List<RawAdNetworkAdConfig>

    /**
     * Tells Moshi to use a dedicated adapter class for this type instead of reflection.
     */
    @JsonClass(generateAdapter = true)
    class Banner(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Banner>,
    ) : WaterfallResponse(waterfallId) {
        // Set when the object is built, not taken from JSON, so a payload cannot change it.
        override val adType = AdType.BANNER
    }

    @JsonClass(generateAdapter = true)
    class Interstitial(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Interstitial>,
    ) : WaterfallResponse(waterfallId) {
        override val adType = AdType.INTERSTITIAL
    }

    @JsonClass(generateAdapter = true)
    class Native(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Native>,
    ) : WaterfallResponse(waterfallId) {
        override val adType = AdType.NATIVE
    }

    @JsonClass(generateAdapter = true)
    class PreRoll(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.PreRoll>,
    ) : WaterfallResponse(waterfallId) {
        override val adType = AdType.PRE_ROLL
    }

    @JsonClass(generateAdapter = true)
    class Rewarded(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.Rewarded>,
    ) : WaterfallResponse(waterfallId) {
        override val adType = AdType.REWARDED
    }

    @JsonClass(generateAdapter = true)
    class AppOpen(
        waterfallId: String,
        @Json(name = "waterfall")
        override val waterfall: List<RawAdNetworkAdConfig.AppOpen>,
    ) : WaterfallResponse(waterfallId) {
        override val adType = AdType.APP_OPEN
    }
}
