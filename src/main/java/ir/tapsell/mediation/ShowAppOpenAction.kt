/*
 * Asks the show courier to show the app open ad with the given id, handing it an
 * AppOpenShowCallback built from the courier, id, activity and optional listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener

internal class ShowAppOpenAction(
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.AppOpen?
) : () -> Unit {
    override fun invoke() {
        // A null lookup skips the show entirely.
        MediatorComponentLocator.findComponent(
            "Unable to show app open ad."
        )?.showCourier()?.let { courier ->
            courier.show(
                adId,
                AppOpenShowCallback(
                    courier,
                    adId,
                    activity,
                    listener
                )
            )
        }
    }
}
