/*
 * A callback that receives a NativeAdView and shows the stored native ad into it through the given
 * AdShowManager. This lets the view be supplied after the task is built.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class ShowNativeAdViewTask(
    val manager: AdShowManager,
    val adId: String,
    val activity: Activity,
    val listener: AdStateListener.Native?,
) : (NativeAdView) -> Unit {
    override fun invoke(view: NativeAdView) {
        manager.showNativeAd(
            adId,
            view,
            activity,
            listener
        )
    }
}
