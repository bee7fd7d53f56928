/*
 * Handles native video load results that have no request id of their own by assigning each result
 * to the first id in adapter.shownAdIds, in that collection's iteration order. Each callback runs
 * on cpuExecutor. When shownAdIds is empty, the result is silently dropped. After reporting to the
 * listener, every path queues RemoveNativeBannerEntry for the same id as a separate cpuExecutor
 * task rather than running it inline.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.BaseNativeAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeVideoAdapter
import ir.tapsell.mediation.adapter.legacy.RemoveNativeBannerEntry
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

class NewAdsLoadListener(
    private val adapter: NativeVideoAdapter,
    private val zoneId: String,
    private val listener: AdNetworkRequestListener
) : TapsellNativeVideoAdLoadListener {
    override fun onError(message: String) {
        cpuExecutor {
            // Example: if shownAdIds iterates as "a", "b", this error is reported for "a" and the
            // entry for "a" is queued; "b" waits for a later callback.
            val id = adapter.shownAdIds.firstOrNull()
            if (id != null) {
                listener.onFailure(id, message, emptyList())
                cpuExecutor(
                    RemoveNativeBannerEntry(adapter, id)
                )
            }
        }
    }

    override fun onNoAdAvailable() {
        cpuExecutor {
            val id = adapter.shownAdIds.firstOrNull()
            if (id != null) {
                listener.onFailure(id, "No ad available", emptyList())
                cpuExecutor(
                    RemoveNativeBannerEntry(adapter, id)
                )
            }
        }
    }

    override fun onNoNetwork() {
        cpuExecutor {
            val id = adapter.shownAdIds.firstOrNull()
            if (id != null) {
                listener.onFailure(id, "No connection.", emptyList())
                cpuExecutor(
                    RemoveNativeBannerEntry(adapter, id)
                )
            }
        }
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) {
        cpuExecutor {
            val id = adapter.shownAdIds.firstOrNull()
            if (id != null) {
                // The ad is stored under the chosen id before onSuccess, so success handlers see
                // it. The entry is queued only afterwards, so the id is still present while this
                // task reports.
                adapter.adInfos[id] =
                    BaseNativeAdapter.NativeAdInfo(zoneId, tapsellNativeVideoAd)
                listener.onSuccess(id, emptyList())
                cpuExecutor(
                    RemoveNativeBannerEntry(adapter, id)
                )
            }
        }
    }
}
