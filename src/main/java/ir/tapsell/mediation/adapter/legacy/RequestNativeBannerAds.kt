/*
 * Requests several native banner ads at once from the legacy SDK. It asks for as many ads as
 * placementIds has entries and sends the results to a RequestNewAdsListener bound to the adapter
 * and the mediation listener.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.core.internal.platform
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.RequestNewAdsListener
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

class RequestNativeBannerAds(
    private val adapter: NativeBannerProvider,
    private val placementIds: List<String>,
    private val context: Context,
    private val placementId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {
    override fun invoke() {
        // The ids are recorded as shown before the request starts; an empty list asks for zero
        // ads.
        adapter.shownAdIds.addAll(placementIds)
        TapsellNativeBannerManager.getMultipleAds(
            context,
            placementId,
            placementIds.size,
            SdkPlatformEnum.MEDIATION,
            PlatformConverter.toSdkPlatform(platform()),
            RequestNewAdsListener(adapter, listener, placementId)
        )
    }
}
