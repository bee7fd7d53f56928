/*
 * Submits an interstitial ad request for the stored zone through the mediator's request courier
 * when run as a no-argument function.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.InterstitialRequestAction as InterstitialAdRequestAction
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class InterstitialRequestAction(
    private val zoneId: String,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // The component and courier are looked up on each call. A null from either skips the
        // request without notifying the listener.
        MediatorComponentLocator.findComponent(
            "Unable to request for interstitial ad."
        )?.requestCourier()?.let { courier ->
            courier.request(
                zoneId,
                InterstitialAdRequestAction(
                    courier,
                    zoneId,
                    activity,
                    extras,
                    listener
                )
            )
        }
    }
}
