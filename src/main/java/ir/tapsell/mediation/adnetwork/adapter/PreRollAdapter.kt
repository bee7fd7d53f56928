/*
 * Sets the base for pre-roll adapters, fixing the type to PRE_ROLL, and splits requests into
 * Default and Ima variants with one abstract overload each. Subclasses also implement getVastUrl,
 * which reports to an AdapterPreRollAdListener, and showAd and destroyAd, which take an ad id;
 * unlike the other ad types, none of these take an Activity.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class PreRollAdapter : Adapter {
    final override fun getType(): AdType = AdType.PRE_ROLL

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // The activity argument is dropped because neither overload takes one, and any request
        // besides the Default and Ima variants goes to throwInvalidAdapterError.
        when (request) {
            is AdapterRequest.PreRoll.Default -> requestNewAd(request, listener)
            is AdapterRequest.PreRoll.Ima -> requestNewAd(request, listener)
            else -> throwInvalidAdapterError()
        }
    }

    abstract fun requestNewAd(
        request: AdapterRequest.PreRoll.Default,
        listener: AdNetworkRequestListener
    )

    abstract fun requestNewAd(
        request: AdapterRequest.PreRoll.Ima,
        listener: AdNetworkRequestListener
    )

    abstract fun getVastUrl(
        url: String,
        options: AdOptions.PreRoll?,
        listener: AdapterPreRollAdListener
    )

    abstract fun showAd(
        adId: String,
        options: AdOptions.PreRoll?,
        listener: AdapterAdStateListener.PreRoll
    )

    abstract fun destroyAd(
        adId: String
    )
}
