/*
 * Describes an ad to request for each format: each variant fixes its AdType and takes a zone id,
 * and some carry extra data such as a banner size or player views.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.mediation.ad.AdType

sealed class AdRequest(
    val id: String = IdGenerator.generateId(),
    val type: AdType,
    val zoneId: String,
) {
    class AppOpen(zoneId: String) :
        AdRequest(type = AdType.APP_OPEN, zoneId = zoneId)

    class Banner(zoneId: String, val bannerSize: BannerSize) :
        AdRequest(type = AdType.BANNER, zoneId = zoneId)

    class Interstitial(zoneId: String) :
        AdRequest(type = AdType.INTERSTITIAL, zoneId = zoneId)

    class Native(zoneId: String) :
        AdRequest(type = AdType.NATIVE, zoneId = zoneId)

    /**
     * Both variants share AdType.PRE_ROLL: Ima carries container, player views and a video path,
     * and Default carries nothing extra.
     */
    sealed class PreRoll(zoneId: String) :
        AdRequest(type = AdType.PRE_ROLL, zoneId = zoneId) {

        class Ima(
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String,
        ) : PreRoll(zoneId = zoneId)

        class Default(zoneId: String) :
            PreRoll(zoneId = zoneId)
    }

    class Rewarded(zoneId: String) :
        AdRequest(type = AdType.REWARDED, zoneId = zoneId)
}
