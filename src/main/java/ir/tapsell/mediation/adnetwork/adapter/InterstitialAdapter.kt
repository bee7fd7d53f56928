/*
 * Sets the base for interstitial adapters, fixing the type to INTERSTITIAL. The generic
 * requestNewAd narrows the request to AdapterRequest.Interstitial for the subclass's typed
 * overload. Subclasses then show a loaded ad by its id with an Activity and a listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class InterstitialAdapter : Adapter {
    final override fun getType(): AdType = AdType.INTERSTITIAL

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Any other request subtype goes to throwInvalidAdapterError instead of the typed
        // overload.
        when (request) {
            is AdapterRequest.Interstitial -> requestNewAd(request, activity, listener)
            else -> throwInvalidAdapterError()
        }
    }

    abstract fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        adId: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    )
}
