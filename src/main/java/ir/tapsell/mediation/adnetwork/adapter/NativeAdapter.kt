/*
 * Sets the base for native ad adapters, fixing the type to NATIVE. The generic requestNewAd
 * narrows the request to AdapterRequest.Native for the typed overload. Subclasses implement
 * showAd, which binds the ad with the given id into a NativeAdView, and destroyAd, which takes an
 * ad id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class NativeAdapter : Adapter {
    final override fun getType(): AdType = AdType.NATIVE

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // A request that is not Native goes to throwInvalidAdapterError and never reaches the
        // typed overload.
        when (request) {
            is AdapterRequest.Native -> requestNewAd(request, activity, listener)
            else -> throwInvalidAdapterError()
        }
    }

    abstract fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        adId: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    )

    abstract fun destroyAd(
        adId: String
    )
}
