/*
 * Runs as the debounced show action for an interstitial ad: the stored fill for the ad id is
 * consumed from the show manager, and if its adapter is an interstitial adapter it shows the ad on
 * the activity, passing options only when they are interstitial options.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterStateListener as AdapterStateListeners
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

internal class InterstitialShowCallback(
    private val handler: AdShowHandler,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Interstitial?
) : (Boolean) -> Unit {

    override fun invoke(showed: Boolean) {
        val showManager = handler.showHandler
        // Returns quietly when no fill is stored for this ad id.
        val info = showManager.consumeFillInfo(listener, adId) ?: return

        (showManager.getAdapter(info.adNetwork, info.type) as? InterstitialAdapter)?.showAd(
            adId = info.requestId,
            options = info.options as? AdOptions.Interstitial,
            activity = activity,
            listener = AdapterStateListeners.InterstitialStateListener(info, listener, showManager.reportManager)
        )
    }

}
