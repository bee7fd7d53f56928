/*
 * Holds a banner request's arguments, including its BannerSize, until it is invoked. Each invoke
 * builds a new AdRequest.Banner from zone and size and passes it to
 * debouncer.requestHandler.requestAd with a count of 1.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity

import ir.tapsell.mediation.AdRequestDebouncer

internal class BannerRequestAction(
    private val debouncer: AdRequestDebouncer,
    private val zoneId: String,
    private val bannerSize: BannerSize,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        debouncer.requestHandler.requestAd(
            AdRequest.Banner(zoneId, bannerSize),
            activity, extras, listener, 1,
        )
    }
}
