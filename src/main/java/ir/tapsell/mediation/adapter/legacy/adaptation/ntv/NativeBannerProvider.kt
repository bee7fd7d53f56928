/*
 * Adapts the legacy native banner SDK to the shared native adapter flow by inflating the SDK's own
 * template into a hidden dummy container and then moving its pieces into the mediation
 * NativeAdView. showDummyAd renders the ad into that container, and bindDummyViews moves the
 * banner image across. destroyAd releases the three per-id stores that BaseNativeAdapter shares
 * with the load listeners: adInfos, containerViews and shownAdIds.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.ClearNativeAdContainer
import ir.tapsell.mediation.adapter.legacy.LegacyNativeViewIds
import ir.tapsell.mediation.adapter.legacy.R
import ir.tapsell.mediation.adapter.legacy.RemoveDummyLayout
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.BaseNativeAdapter
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class NativeBannerProvider : BaseNativeAdapter<String>() {
    /**
     * The adInfos lookup decides the outcome: an unknown id throws before containerViews or
     * shownAdIds are touched, so a failed destroy leaves them unchanged. View cleanup is posted to
     * uiExecutor, while the map and set removals happen on the calling thread.
     */
    override fun destroyAd(id: String) {
        if (adInfos.remove(id) != null) {
            uiExecutor(RemoveDummyLayout(this, id))
        } else {
            throw AdNotFoundException(AdNetwork.Name.Legacy, AdType.NATIVE, id, ErrorStage.DESTROY)
        }
        containerViews.remove(id)?.let {
            uiExecutor(ClearNativeAdContainer(it))
        }
        shownAdIds.remove(id)
    }

    override fun bindDummyViews(dummyContainer: FrameLayout, nativeAd: NativeAdView) {
        // Nothing happens when the NativeAdView has no media view.
        nativeAd.mediaView?.let {
            val dummyBanner = dummyContainer.findViewById<ImageView>(LegacyNativeViewIds.adBanner)
            // Android refuses to add a View that still has a parent, so the banner is added only
            // after detachFromParent returns non-null. Taps on the media view are forwarded to the
            // banner's own click handler.
            if (dummyBanner != null && detachFromParent(dummyBanner) != null) {
                it.addView(dummyBanner)
                it.setOnClickListener { dummyBanner.callOnClick() }
            } else {
                // INVISIBLE rather than GONE, so the media view's space in the layout is kept.
                it.visibility = View.INVISIBLE
            }
        }
    }

    override fun showDummyAd(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<String>,
        dummyContainer: FrameLayout,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit
    ) {
        // The builder inflates R.layout.native_layout into dummyContainer, and the ids tell the
        // SDK where to put each asset. They are the same LegacyNativeViewIds that bindDummyViews
        // later looks up.
        val dummyBannerManager = TapsellNativeBannerManager.Builder()
            .setParentView(dummyContainer)
            .withShowListener(NativeBannerAdShowListener(listener))
            .setContentViewTemplate(R.layout.native_layout)
            .setBannerId(LegacyNativeViewIds.adBanner)
            .setLogoId(LegacyNativeViewIds.adLogo)
            .setTitleId(LegacyNativeViewIds.adTitle)
            .setDescriptionId(LegacyNativeViewIds.adDescription)
            .setCTAButtonId(LegacyNativeViewIds.adCta)
            .setSponsoredId(LegacyNativeViewIds.adSponsored)
            .inflateTemplate(activity)
        TapsellNativeBannerManager.bindAd(
            activity,
            dummyBannerManager,
            adInfo.zoneId,
            adInfo.info
        )
        // Called as soon as bindAd returns, without waiting for any show-listener callback.
        onShown()
    }


}
