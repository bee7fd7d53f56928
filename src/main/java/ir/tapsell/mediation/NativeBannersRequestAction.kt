/*
 * Requests several native banners for one zone at once by submitting a joint native request
 * action, carrying the wanted count, to the request courier.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.JointNativeRequestAction
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class NativeBannersRequestAction(
    private val zoneId: String,
    private val count: Int,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // The count goes last to the joint action and is not checked here, so zero or negative
        // values pass straight through. A null lookup skips everything.
        MediatorComponentLocator.findComponent(
            "Unable to request for native banner ads."
        )?.requestCourier()?.let { courier ->
            courier.request(
                zoneId,
                JointNativeRequestAction(
                    courier,
                    zoneId,
                    activity,
                    extras,
                    listener,
                    count
                )
            )
        }
    }
}
