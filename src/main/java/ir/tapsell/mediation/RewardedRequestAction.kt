/*
 * Submits a rewarded ad request for the zone. The request package's class of the same name is
 * imported under an alias so that both can be used here.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.request.RewardedRequestAction as RewardedAdRequestAction

internal class RewardedRequestAction(
    private val zoneId: String,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // A null component or courier means no request is made and this code makes no listener
        // call.
        MediatorComponentLocator.findComponent(
            "Unable to request for rewarded ad."
        )?.requestCourier()?.let { courier ->
            courier.request(
                zoneId,
                RewardedAdRequestAction(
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
