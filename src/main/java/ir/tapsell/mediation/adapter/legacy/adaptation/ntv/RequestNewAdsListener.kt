/*
 * Handles a legacy SDK reply that carries no request id of its own. The reply is matched to the
 * first id in the provider's shownAdIds. The outcome is reported to the listener, and
 * RemoveNativeBannerEntry is then queued for that id. Callbacks run on the CPU executor.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.RemoveNativeBannerEntry
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.BaseNativeAdapter
import ir.tapsell.sdk.TapsellAdRequestListener

class RequestNewAdsListener(
    private val provider: NativeBannerProvider,
    private val listener: AdNetworkRequestListener,
    private val zoneId: String,
) : TapsellAdRequestListener() {
    override fun onAdAvailable(adId: String?) =
        cpuExecutor {
            // If shownAdIds is empty, the reply is dropped and no listener is called.
            provider.shownAdIds.firstOrNull()?.let { requestId ->
                if (adId != null) {
                    provider.adInfos[requestId] = BaseNativeAdapter.NativeAdInfo(zoneId, adId)

                    listener.onSuccess(requestId, emptyList())

                    // Unlike the single-request listener, a success here also queues
                    // RemoveNativeBannerEntry for the matched id.
                    cpuExecutor(RemoveNativeBannerEntry(provider, requestId))
                } else {
                    listener.onFailure(requestId, "Ad id is null", emptyList())

                    cpuExecutor(RemoveNativeBannerEntry(provider, requestId))
                }
            }
        }

    override fun onError(errorMessage: String?) =
        cpuExecutor {
            provider.shownAdIds.firstOrNull()?.let { requestId ->
                listener.onFailure(requestId, errorMessage ?: "", emptyList())

                cpuExecutor(RemoveNativeBannerEntry(provider, requestId))
            }
        }
}
