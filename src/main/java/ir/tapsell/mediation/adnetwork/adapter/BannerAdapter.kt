/*
 * Sets the base for banner adapters, fixing the type to BANNER. The generic requestNewAd narrows
 * the request to AdapterRequest.Banner for the typed overload. Subclasses then implement showAd,
 * which places the ad with the given id into a BannerContainer, and destroyBanner, which takes
 * that same kind of id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class BannerAdapter : Adapter {
    final override fun getType(): AdType = AdType.BANNER

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // A request that is not a Banner goes to throwInvalidAdapterError and never reaches the
        // typed overload.
        when (request) {
            is AdapterRequest.Banner -> requestNewAd(request, activity, listener)
            else -> throwInvalidAdapterError()
        }
    }

    abstract fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        adId: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    )

    abstract fun destroyBanner(
        adId: String
    )
}
