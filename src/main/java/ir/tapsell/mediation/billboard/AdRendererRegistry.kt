package ir.tapsell.mediation.billboard

import android.widget.FrameLayout
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdType

abstract class AdRendererRegistry {
    /**
     * Keyed by ad id. Registering the same id again replaces the earlier entry.
     */
    val adsById = mutableMapOf<String, AbstractBillboardAd>()

    /**
     * Registers a new ad entry into the registry and creates a
     * draw-able object for the ad content.
     */
    fun register(adId: String, ad: AdPageGroup, container: FrameLayout) {
        adsById[adId] = when (ad.adType) {
            AdType.BANNER -> AbstractBillboardAd.BannerAd(ad, container)
            AdType.INTERSTITIAL -> AbstractBillboardAd.ExpandedFullScreenAd(ad, container)
            AdType.REWARDED -> AbstractBillboardAd.CompactFullScreenAd(ad, container)
            // Native ads are built by the subclass, which may throw TapsellException.
            AdType.NATIVE -> createAd(ad, container)
            AdType.APP_OPEN -> AbstractBillboardAd.DefaultFullScreenAd(ad, container)
            // Pre-roll is rejected, and nothing is stored for that id.
            AdType.PRE_ROLL -> throw TapsellException(
                "Unsupported ad type received in " +
                        "onBoardAd registration: `PreRoll`."
            )
        }
    }

    /**
     * Creates a drawable object for a native ad.
     */
    @Throws(TapsellException::class)
    abstract fun createAd(ad: AdPageGroup, container: FrameLayout): AbstractBillboardAd
}
