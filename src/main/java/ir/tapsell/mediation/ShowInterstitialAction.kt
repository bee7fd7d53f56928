/*
 * Asks the show courier to show the interstitial with the given id through an
 * InterstitialShowCallback. The activity is required here, while the listener may be null.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener

internal class ShowInterstitialAction(
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Interstitial?
) : () -> Unit {
    override fun invoke() {
        // A null component or courier ends the call with nothing shown.
        MediatorComponentLocator.findComponent(
            "Unable to show interstitial ad."
        )?.showCourier()?.let { courier ->
            courier.show(
                adId,
                InterstitialShowCallback(
                    courier,
                    adId,
                    activity,
                    listener
                )
            )
        }
    }
}
