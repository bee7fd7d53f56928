/*
 * Turns the result of one native video load into a call on the mediation request listener, keyed
 * by the requestId given at construction. Each callback moves its work onto cpuExecutor. The three
 * failure paths report a message with an empty list. A fill first stores the ad in the adapter.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.BaseNativeAdapter
import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.NativeVideoAdapter
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener

class NewAdLoadListener(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val adapter: NativeVideoAdapter,
    private val zoneId: String
) : TapsellNativeVideoAdLoadListener {
    override fun onError(message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, emptyList())
        }
    }

    override fun onNoAdAvailable() {
        cpuExecutor {
            listener.onFailure(requestId, "No ad available", emptyList())
        }
    }

    override fun onNoNetwork() {
        cpuExecutor {
            listener.onFailure(requestId, "No connection.", emptyList())
        }
    }

    override fun onRequestFilled(tapsellNativeVideoAd: TapsellNativeVideoAd) {
        cpuExecutor {
            // The ad is stored before onSuccess so that anything triggered by success can already
            // find it under requestId.
            adapter.adInfos[requestId] = BaseNativeAdapter.NativeAdInfo(zoneId, tapsellNativeVideoAd)
            listener.onSuccess(requestId, emptyList())
        }
    }

}
