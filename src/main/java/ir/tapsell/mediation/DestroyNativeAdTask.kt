/*
 * When invoked, destroys a native ad by id. It resolves the component's show handler and the
 * stored fill, asks the NativeAdapter for that network to destroy the ad, and then removes the
 * fill from the state store.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

internal class DestroyNativeAdTask(val adId: String) : () -> Unit {
    override fun invoke() {
        val component = MediatorComponentLocator.findComponent(
            "Unable to destroy native ad."
        ) ?: return
        val handler = component.showCourier() ?: return
        val manager = handler.showHandler
        val info = manager.adStateHolder.adFillsById[adId] ?: return
        // getAdapter throws if the network adapter is unavailable, but an adapter of another kind
        // just ends the task.
        val adapter = manager.getAdapter(
            network = info.adNetwork,
            type = info.type,
        ) as? NativeAdapter ?: return
        adapter.destroyAd(adId = info.requestId)
        manager.adStateHolder.adFillsById.remove(info.requestId)
    }
}
