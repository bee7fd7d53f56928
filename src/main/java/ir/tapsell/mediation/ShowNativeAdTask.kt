/*
 * A callback taking a Boolean that passes the stored id, view, activity and listener to
 * showNativeAd on the handler's AdShowManager. There, repeat and unknown ids are rejected.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdView

internal class ShowNativeAdTask(
    val handler: AdShowHandler,
    val adId: String,
    val view: NativeAdView,
    val activity: Activity,
    val listener: AdStateListener.Native?,
) : (Boolean) -> Unit {
    override fun invoke(apiAvailable: Boolean) = handler.showHandler.showNativeAd(
        adId,
        view,
        activity,
        listener
    )
}
