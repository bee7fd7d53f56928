/*
 * When invoked, starts an app-open ad request for a zone. It finds the mediator component and its
 * request courier, then calls request for the zone with an AppOpenRequestAction. That action holds
 * the courier, zone, activity, extras and result listener. If either lookup yields null, no
 * request is made.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.AppOpenRequestAction
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class RequestAppOpenTask(
    val zoneId: String,
    val activity: Activity?,
    val extras: Map<String, String>?,
    val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        MediatorComponentLocator
            .findComponent("Unable to request for app open ad.")
            ?.requestCourier()?.let {
                it.request(
                    zoneId,
                    AppOpenRequestAction(
                        it,
                        zoneId,
                        activity,
                        extras,
                        listener,
                    )
                )
            }
    }
}
