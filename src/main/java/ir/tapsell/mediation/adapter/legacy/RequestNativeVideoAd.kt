/*
 * Loads a single native video ad for one placement through the legacy SDK loader. The ad renders
 * into the bundled native layout and reports to the mediation listener through a NewAdLoadListener
 * tagged with adId, with the placement used as the zone id.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.core.internal.platform
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NewAdLoadListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader

class RequestNativeVideoAd(
    private val adapter: NativeVideoAdapter,
    private val options: AdOptions.Native,
    private val context: Context,
    private val placementId: String,
    private val listener: AdNetworkRequestListener,
    private val adId: String
) : () -> Unit {
    override fun invoke() {

        // The video starts muted with a mute toggle and no fullscreen button. Autoplay follows
        // options.autoPlay, and each asset is bound to its view id from LegacyNativeViewIds.
        val nativeVideoAdLoader = TapsellNativeVideoAdLoader.Builder()
            .setContentViewTemplate(R.layout.native_layout)
            .setMuteVideoBtnEnabled(true)
            .setMuteVideo(true)
            .setFullscreenBtnEnabled(false)
            .setAutoStartVideoOnScreenEnabled(options.autoPlay)
            .setCTAButtonId(LegacyNativeViewIds.adCta)
            .setDescriptionId(LegacyNativeViewIds.adDescription)
            .setLogoId(LegacyNativeViewIds.adLogo)
            .setSponsoredId(LegacyNativeViewIds.adSponsored)
            .setTitleId(LegacyNativeViewIds.adTitle)
            .setVideoId(LegacyNativeViewIds.adVideo)

        // Asks for exactly one ad and passes null as the third argument; unlike the multi-ad
        // request, it does not touch shownAdIds.
        nativeVideoAdLoader.loadAd(
            context,
            placementId,
            null,
            1,
            SdkPlatformEnum.MEDIATION,
            PlatformConverter.toSdkPlatform(platform()),
            NewAdLoadListener(listener, adId, adapter, zoneId = placementId)
        )
    }
}
