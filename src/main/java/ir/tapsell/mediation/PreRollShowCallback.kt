/*
 * Runs as the debounced show action for a pre-roll ad: it consumes the stored fill for the ad id
 * and, when the adapter is a pre-roll adapter, asks it for a VAST URL, reporting back through a
 * listener adapter.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter

internal class PreRollShowCallback(
    private val handler: AdShowHandler,
    private val adId: String,
    private val listener: PreRollAdListener
) : (Boolean) -> Unit {

    override fun invoke(showed: Boolean) {
        val showManager = handler.showHandler
        val info = showManager.consumeFillInfo(listener, adId) ?: return

        (showManager.getAdapter(info.adNetwork, info.type) as? PreRollAdapter)?.getVastUrl(
            info.requestId,
            info.options as? AdOptions.PreRoll,
            PreRollAdListenerAdapter(info, listener, showManager.reportManager)
        )
    }
}
