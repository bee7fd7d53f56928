/*
 * An inline variant with no setup of its own. Showing it draws the first page into whatever
 * pageLayout holds, and dismissing it posts the ad id on the dismissal relay.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.widget.FrameLayout

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

class OnboardAd(
    ad: AdPageGroup,
    container: FrameLayout
) : AbstractBillboardAd(ad, container) {
    override fun setup(context: Context) = Unit

    @Throws(IllegalAdStateException::class)
    override fun onShow(context: Context) {
        draw()
    }

    override fun onDismiss() {
        notifier.dismissedRelay.accept(ad.adId)
    }
}
