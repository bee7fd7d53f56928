/*
 * Models an ad request as a sealed family keyed by a zone id: each ad format is a subclass that
 * passes its zoneId up to the shared base, and only Banner adds a field, its bannerSize. Each
 * subclass carries a Moshi JsonClass annotation.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.ad.request.BannerSize
import com.squareup.moshi.JsonClass

sealed class AdRequest(
    val zoneId: String
) {
    @JsonClass(generateAdapter = true)
    class Native(
        zoneId: String
    ) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Banner(
        zoneId: String,
        val bannerSize: BannerSize
    ) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Interstitial(
        zoneId: String
    ) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class PreRoll(
        zoneId: String
    ) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class Rewarded(
        zoneId: String
    ) : AdRequest(zoneId)

    @JsonClass(generateAdapter = true)
    class AppOpen(
        zoneId: String
    ) : AdRequest(zoneId)
}
