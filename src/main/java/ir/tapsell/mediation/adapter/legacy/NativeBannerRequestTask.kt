/*
 * Wraps one native banner request for a single mediation request id as a no-argument function, so
 * it can be passed to uiExecutor. When invoked, it asks the legacy SDK for an ad in the zone, tags
 * the request as mediation along with the host platform, and routes the result through a
 * RequestNewAdListener bound to the banner provider.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.core.internal.platform
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeBannerProvider
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.RequestNewAdListener
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class NativeBannerRequestTask(
    private val context: Context,
    private val zoneId: String,
    private val bannerProvider: NativeBannerProvider,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String
) : () -> Unit {
    override fun invoke() {
        TapsellNativeBannerManager.getAd(
            context,
            zoneId,
            SdkPlatformEnum.MEDIATION,
            PlatformConverter.toSdkPlatform(platform()),
            RequestNewAdListener(
                bannerProvider,
                listener,
                mediationRequestId,
                zoneId
            )
        )
    }
}
