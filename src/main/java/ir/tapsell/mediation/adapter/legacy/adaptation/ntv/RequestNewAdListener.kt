/*
 * Handles the legacy SDK's reply to one native banner request with a known request id, running
 * each callback on the CPU executor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.RemoveNativeBannerEntry
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.BaseNativeAdapter
import ir.tapsell.sdk.TapsellAdRequestListener

internal class RequestNewAdListener(
    private val provider: NativeBannerProvider,
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val zoneId: String,
) : TapsellAdRequestListener() {
    override fun onAdAvailable(adId: String?) =
        cpuExecutor {
            if (adId != null) {
                // The zone and ad id are stored before success is reported, so the entry already
                // exists when the success callback runs.
                provider.adInfos[requestId] = BaseNativeAdapter.NativeAdInfo(zoneId, adId)

                listener.onSuccess(requestId, emptyList())
            } else {
                listener.onFailure(requestId, "Ad id is null", emptyList())

                // The failure is reported first, and RemoveNativeBannerEntry for this request id
                // is then queued as a separate executor task.
                cpuExecutor(RemoveNativeBannerEntry(provider, requestId))
            }
        }

    override fun onError(errorMessage: String?) =
        cpuExecutor {
            // A null error message is reported as an empty string.
            listener.onFailure(requestId, errorMessage ?: "", emptyList())

            cpuExecutor(RemoveNativeBannerEntry(provider, requestId))
        }
}
