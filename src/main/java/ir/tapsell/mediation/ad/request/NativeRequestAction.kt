/*
 * Holds a single native request's arguments until it is invoked. Each invoke builds a new
 * AdRequest.Native for the zone and passes it to debouncer.requestHandler.requestAd with a count
 * of 1.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity

import ir.tapsell.mediation.AdRequestDebouncer

internal class NativeRequestAction(
    private val debouncer: AdRequestDebouncer,
    private val zoneId: String,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        debouncer.requestHandler.requestAd(
            AdRequest.Native(zoneId),
            activity, extras, listener, 1
        )
    }
}
