/*
 * Base for adapters that serve rewarded ads. It fixes the ad type to REWARDED and routes the
 * generic request call to the Rewarded-typed request method that each subclass implements. Any
 * other request type goes to throwInvalidAdapterError.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class RewardedAdapter : Adapter {

    abstract fun requestNewAd(
        adapterRequest: AdapterRequest.Rewarded,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    /**
     * Unlike requestNewAd, showing needs a non-null Activity.
     */
    abstract fun showAd(
        zoneId: String,
        options: AdOptions.Rewarded?,
        activity: Activity,
        listener: AdapterAdStateListener.Rewarded
    )

    final override fun getType(): AdType = AdType.REWARDED

    /**
     * Final, so subclasses only implement the Rewarded overload. The is-check smart-casts request,
     * so the call below resolves to that overload.
     */
    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) = if (request is AdapterRequest.Rewarded) {
        requestNewAd(request, activity, listener)
    } else {
        throwInvalidAdapterError()
    }

}
