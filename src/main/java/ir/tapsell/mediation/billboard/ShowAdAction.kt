/*
 * Binds a native ad to a view and reports the outcome. If binding succeeds, the listener is
 * registered under the ad id and the view's container is stored by key. If no ad matches the id,
 * the listener receives a failure message.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ShowAdAction(
    private val registry: NativeAdShowRegistry,
    private val adId: String,
    private val view: NativeAdView,
    private val listener: AdapterAdStateListener.Native,
    private val containerKey: String,
): () -> Unit {

    override fun invoke() {
        if (registry.nativeAdShowCourier.bind(adId, view)) {
            registry.listenerNotifier.registerListener(adId, listener)
            cpuExecutor { registry.containers[containerKey] = view.container }
        } else {
            cpuExecutor { listener.onAdFailed("Internal Error: No ad was found with the provided id.") }
        }
    }
}
