/*
 * Submits a single native banner request for the zone through the request courier, using the
 * request package's native action under a local alias.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.NativeRequestAction as NativeBannerAdRequestAction
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class NativeBannerRequestAction(
    private val zoneId: String,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // A null component or courier ends the chain, so no request is made. The activity may be
        // null and is passed on as it is.
        MediatorComponentLocator.findComponent(
            "Unable to request for native banner ad."
        )?.requestCourier()?.let { courier ->
            courier.request(
                zoneId,
                NativeBannerAdRequestAction(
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
