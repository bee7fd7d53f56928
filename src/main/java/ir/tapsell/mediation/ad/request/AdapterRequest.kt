/*
 * Describes a request sent to an ad network adapter as a closed set of subtypes, one per ad
 * format. Each subtype fixes its AdType in the superclass call, so callers only choose the
 * subtype. Every request carries its mediation request ids, zone id and own id, and
 * format-specific data such as native options, banner size or IMA views sits on the subtype.
 */
package ir.tapsell.mediation.ad.request

import android.view.ViewGroup
import android.widget.FrameLayout

import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdOptions

sealed class AdapterRequest(
    val mediationRequestIds: List<String>,
    val type: AdType,
    val zoneId: String,
    val id: String = IdGenerator.generateId(),
) {
    class Native(
        mediationRequestIds: List<String>,
        zoneId: String,
        val videoOnly: Boolean = false,
        val options: AdOptions.Native = AdOptions.Native(false),
    ) : AdapterRequest(mediationRequestIds, AdType.NATIVE, zoneId)

    class Interstitial(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : AdapterRequest(mediationRequestIds, AdType.INTERSTITIAL, zoneId)

    class Rewarded(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : AdapterRequest(mediationRequestIds, AdType.REWARDED, zoneId)

    class AppOpen(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : AdapterRequest(mediationRequestIds, AdType.APP_OPEN, zoneId)

    class Banner(
        mediationRequestIds: List<String>,
        zoneId: String,
        val bannerSize: BannerSize,
    ) : AdapterRequest(mediationRequestIds, AdType.BANNER, zoneId)

    /**
     * PreRoll is sealed too, so both variants share AdType.PRE_ROLL and a when over PreRoll needs
     * only Default and Ima.
     */
    sealed class PreRoll(
        mediationRequestIds: List<String>,
        zoneId: String,
    ) : AdapterRequest(mediationRequestIds, AdType.PRE_ROLL, zoneId) {
        class Default(
            mediationRequestIds: List<String>,
            zoneId: String,
        ) : PreRoll(mediationRequestIds, zoneId)

        class Ima(
            mediationRequestIds: List<String>,
            zoneId: String,
            val container: ViewGroup,
            val companionContainer: ViewGroup?,
            val videoPlayer: FrameLayout,
            val videoPath: String,
        ) : PreRoll(mediationRequestIds, zoneId)
    }
}
