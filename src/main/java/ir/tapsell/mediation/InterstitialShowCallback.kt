package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterStateListeners
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

internal class InterstitialShowCallback(
    private val handler: AdShowHandler,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Interstitial
) : (Boolean) -> Unit {

    /**
     * The flag is ignored. Without fill info, or with an adapter that is not an
     * InterstitialAdapter, nothing is shown and the listener gets no call.
     */
    override fun invoke(showed: Boolean) {
        val showManager = handler.showHandler
        val info = showManager.getFillInfo(listener, adId) ?: return

        (showManager.getAdapter(info.network, info.type) as? InterstitialAdapter)?.showAd(
            adId = info.adId,
            options = info.options as? AdOptions.Interstitial,
            activity = activity,
            stateListener = AdapterStateListeners.InterstitialStateListener(info, listener, showManager.reportManager)
        )
    }

}
