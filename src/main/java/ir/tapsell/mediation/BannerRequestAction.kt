/*
 * Submits a banner ad request for the stored zone, size, activity, extras and listener through the
 * mediator's request courier when invoked.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.BannerRequestAction as BannerAdRequestAction
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class BannerRequestAction(
    private val zoneId: String,
    private val size: BannerSize,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // If the component or its courier is null, the safe-call chain stops and nothing is
        // requested. The courier is also passed into the inner action.
        MediatorComponentLocator.findComponent(
            "Unable to request for banner ad."
        )?.requestCourier()?.let { courier ->
            courier.request(
                zoneId,
                BannerAdRequestAction(
                    courier,
                    zoneId,
                    size,
                    activity,
                    extras,
                    listener
                )
            )
        }
    }
}
