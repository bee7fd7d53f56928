/*
 * Shows a native ad into a NativeAdViewContainer. The show courier receives the ad id and a
 * NativeShowCallback built from the courier, container, id, activity and optional listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class ShowNativeAdContainerAction(
    private val adId: String,
    private val container: NativeAdViewContainer,
    private val activity: Activity,
    private val listener: AdStateListener.Native?
) : () -> Unit {
    override fun invoke() {
        // A null lookup stops here and shows nothing.
        MediatorComponentLocator.findComponent(
            "Unable to show native ad."
        )?.showCourier()?.let { courier ->
            courier.show(
                adId,
                NativeShowCallback(
                    courier,
                    container,
                    adId,
                    activity,
                    listener
                )
            )
        }
    }
}
