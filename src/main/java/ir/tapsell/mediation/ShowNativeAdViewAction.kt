/*
 * Shows a native ad into a NativeAdView rather than a container. It passes the show courier a
 * ShowNativeAdTask built from the courier, id, view, activity and optional listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class ShowNativeAdViewAction(
    private val adId: String,
    private val view: NativeAdView,
    private val activity: Activity,
    private val listener: AdStateListener.Native?
) : () -> Unit {
    override fun invoke() {
        // A null component or courier means nothing is shown.
        MediatorComponentLocator.findComponent(
            "Unable to show native ad."
        )?.showCourier()?.let { courier ->
            courier.show(
                adId,
                ShowNativeAdTask(
                    courier,
                    adId,
                    view,
                    activity,
                    listener
                )
            )
        }
    }
}
