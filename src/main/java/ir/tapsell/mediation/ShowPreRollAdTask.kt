/*
 * A callback taking a Boolean that shows a pre-roll ad. It takes the fill through consumeFillInfo,
 * so the id is marked shown. It then finds the PreRollAdapter for the fill's network and calls
 * showAd with the fill's request id, its pre-roll options and a listener that reports state and
 * events.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterStateListener as AdapterStateListeners
import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter

internal class ShowPreRollAdTask(
    val handler: AdShowHandler,
    val adId: String,
    val roll: AdStateListener.PreRoll?,
) : (Boolean) -> Unit {
    override fun invoke(apiAvailable: Boolean) {
        val manager = handler.showHandler
        // A repeat or unknown id stops here; a repeat id also fails the roll listener.
        val info = manager.consumeFillInfo(roll, adId) ?: return
        val adapter = manager.getAdapter(
            network = info.adNetwork,
            type = info.type
        ) as? PreRollAdapter ?: return
        adapter.showAd(
            adId = info.requestId,
            options = info.options as? AdOptions.PreRoll,
            listener = AdapterStateListeners.PreRollStateListener(
                info,
                roll,
                manager.reportManager,
            ),
        )
    }
}
