/*
 * When invoked, destroys a pre-roll ad by id. It goes through the mediator component, its show
 * handler and the stored fill, calls destroyAd on the matching PreRollAdapter, and then removes
 * the fill from the store.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.PreRollAdapter

internal class DestroyPreRollAdTask(val adId: String) : () -> Unit {
    override fun invoke() {
        val component = MediatorComponentLocator.findComponent(
            "Unable to destroy pre-roll ad."
        ) ?: return
        val handler = component.showCourier() ?: return
        val manager = handler.showHandler
        // An id with no stored fill is ignored, so destroying it twice does nothing the second
        // time.
        val info = manager.adStateHolder.adFillsById[adId] ?: return
        val adapter = manager.getAdapter(
            network = info.adNetwork,
            type = info.type,
        ) as? PreRollAdapter ?: return
        adapter.destroyAd(adId = info.requestId)
        manager.adStateHolder.adFillsById.remove(info.requestId)
    }
}
