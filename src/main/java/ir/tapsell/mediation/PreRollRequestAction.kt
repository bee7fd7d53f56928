/*
 * Submits a default pre-roll ad request for the zone through the mediator's request courier, with
 * no video views among its arguments.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.PreRollDefaultRequestAction
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class PreRollRequestAction(
    private val zoneId: String,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // If the component or courier is missing, the safe calls stop and this code tells the
        // listener nothing.
        MediatorComponentLocator.findComponent(
            "Unable to request for pre-roll ad."
        )?.requestCourier()?.let { courier ->
            courier.request(
                zoneId,
                PreRollDefaultRequestAction(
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
