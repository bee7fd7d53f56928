/*
 * Shows a rewarded ad by handing a ShowRewardedAdTask to the mediator's show courier for the given
 * ad id.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener

internal class RewardedAdShower(
    private val adId: String,
    private val activity: Activity,
    private val rewardedListener: AdStateListener.Rewarded?
) : () -> Unit {
    override fun invoke() {
        // If no component or courier is found, nothing is shown.
        MediatorComponentLocator.findComponent("Unable to show rewarded ad.")
            ?.showCourier()
            ?.let { courier ->
                courier.show(adId, ShowRewardedAdTask(courier, adId, activity, rewardedListener))
            }
    }
}
