/*
 * Loads several native video ads in one call through the legacy SDK loader, using the same
 * settings as the single-ad request. Results go to a NewAdsLoadListener bound to the adapter, the
 * placement and the mediation listener.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.core.internal.platform
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NewAdsLoadListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader

class RequestNativeVideoAds(
    private val adapter: NativeVideoAdapter,
    private val placementIds: List<String>,
    private val options: AdOptions.Native,
    private val context: Context,
    private val placementId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        // Every requested id is marked as shown first; for example, with three ids, three ads are
        // requested below.
        adapter.shownAdIds.addAll(placementIds)
        // Uses the same builder settings as RequestNativeVideoAd: a muted start with a mute
        // button, no fullscreen, autoplay taken from options, and assets bound to
        // LegacyNativeViewIds.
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
        // The count comes from placementIds.size, so the number of ads requested always matches
        // the number of ids added above.
        nativeVideoAdLoader.loadMultipleAds(
            context,
            placementId,
            placementIds.size,
            SdkPlatformEnum.MEDIATION,
            PlatformConverter.toSdkPlatform(platform()),
            NewAdsLoadListener(adapter, placementId, listener)
        )
    }
}
