/*
 * A callback taking a Boolean that shows a rewarded ad in the given activity. The fill is taken
 * once through consumeFillInfo, and the RewardedAdapter for its network is looked up. That adapter
 * shows the request id with the rewarded options and a listener that forwards state to the
 * rewarded callback and to the ReportManager.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterStateListener as AdapterStateListeners
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

internal class ShowRewardedAdTask(
    val handler: AdShowHandler,
    val adId: String,
    val activity: Activity,
    val rewarded: AdStateListener.Rewarded?,
) : (Boolean) -> Unit {
    override fun invoke(apiAvailable: Boolean) {
        val manager = handler.showHandler
        // From here on the id counts as shown, so a later call with the same id fails, even if no
        // RewardedAdapter is found below.
        val info = manager.consumeFillInfo(rewarded, adId) ?: return
        val adapter = manager.getAdapter(
            network = info.adNetwork,
            type = info.type
        ) as? RewardedAdapter ?: return
        adapter.showAd(
            info.requestId,
            info.options as? AdOptions.Rewarded,
            activity,
            AdapterStateListeners.RewardedStateListener(
                info,
                rewarded,
                manager.reportManager,
            ),
        )
    }
}
