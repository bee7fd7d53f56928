/*
 * Holds an interstitial request's arguments until it is invoked. Each invoke builds a new
 * AdRequest.Interstitial for the zone and passes it to debouncer.requestHandler.requestAd with
 * activity, extras, listener and a count of 1.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity

import ir.tapsell.mediation.AdRequestDebouncer

internal class InterstitialRequestAction(
    private val debouncer: AdRequestDebouncer,
    private val zoneId: String,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        debouncer.requestHandler.requestAd(
            AdRequest.Interstitial(zoneId),
            activity, extras, listener, 1
        )
    }
}
