/*
 * Asks the show courier to display the banner ad with the given id inside the given container. It
 * passes a BannerShowCallback that carries the courier, container, activity and optional listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer

internal class ShowBannerAction(
    private val adId: String,
    private val container: BannerContainer,
    private val activity: Activity,
    private val listener: AdStateListener.Banner?
) : () -> Unit {
    override fun invoke() {
        // If the component or courier is null, nothing is shown.
        MediatorComponentLocator.findComponent(
            "Unable to show banner ad."
        )?.showCourier()?.let { courier ->
            courier.show(
                adId,
                BannerShowCallback(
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
