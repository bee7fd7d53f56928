/*
 * Runs as the debounced show action for an app-open ad: it consumes the stored fill for the ad id
 * from the show manager and, when that fill's adapter handles app-open ads, shows the ad on the
 * activity with a state listener that also reports to the report manager.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterStateListener as AdapterStateListeners
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter

internal class AppOpenShowCallback(
    private val handler: AdShowHandler,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.AppOpen?
) : (Boolean) -> Unit {

    override fun invoke(showed: Boolean) {
        val showManager = handler.showHandler
        // With no stored fill the call stops here; a non app-open adapter is skipped silently by
        // the safe cast below.
        val info = showManager.consumeFillInfo(listener, adId) ?: return

        (showManager.getAdapter(info.adNetwork, info.type) as? AppOpenAdapter)?.showAd(
            adId = info.requestId,
            options = info.options as? AdOptions.AppOpen,
            activity = activity,
            listener = AdapterStateListeners.AppOpenStateListener(info, listener, showManager.reportManager)
        )
    }

}
