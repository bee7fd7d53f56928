/*
 * Sets the base for app-open ad adapters, fixing the type to APP_OPEN. The generic requestNewAd
 * narrows the request to AdapterRequest.AppOpen before handing it to the subclass's typed
 * overload. Subclasses then show a loaded ad by its id through showAd.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class AppOpenAdapter : Adapter {
    final override fun getType(): AdType = AdType.APP_OPEN

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Any other request subtype goes to throwInvalidAdapterError instead of reaching the typed
        // overload.
        when (request) {
            is AdapterRequest.AppOpen -> requestNewAd(request, activity, listener)
            else -> throwInvalidAdapterError()
        }
    }

    abstract fun requestNewAd(
        request: AdapterRequest.AppOpen,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        adId: String,
        options: AdOptions.AppOpen?,
        activity: Activity,
        listener: AdapterAdStateListener.AppOpen
    )
}
