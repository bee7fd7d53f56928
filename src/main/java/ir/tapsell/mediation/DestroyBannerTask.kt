/*
 * When invoked, destroys a banner ad by id. It finds the mediator component and its show handler,
 * then reads the stored fill. The matching BannerAdapter destroys the ad, and the fill is then
 * removed from the store.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter

internal class DestroyBannerTask(val adId: String) : () -> Unit {
    override fun invoke() {
        val component = MediatorComponentLocator.findComponent(
            "Unable to destroy banner ad."
        ) ?: return
        val handler = component.showCourier() ?: return
        val manager = handler.showHandler
        // A missing component, handler or fill ends the task without error, and the store is left
        // as it was.
        val info = manager.adStateHolder.adFillsById[adId] ?: return
        val adapter = manager.getAdapter(
            network = info.adNetwork,
            type = info.type,
        ) as? BannerAdapter ?: return
        adapter.destroyBanner(adId = info.requestId)
        manager.adStateHolder.adFillsById.remove(info.requestId)
    }
}
