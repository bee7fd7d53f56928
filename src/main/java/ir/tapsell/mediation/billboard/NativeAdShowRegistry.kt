/*
 * Native ad adapter that shows and removes ads through the binder and the listener registrar. Each
 * call to showAd or removeAd builds a one-shot action around this registry and runs it at once.
 * Containers of shown ads are kept by key.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NativeAdShowRegistry(
    val nativeAdShowCourier: NativeAdBinder,
    val listenerNotifier: AdStateListenerRegistrar,
    loadCourier: AdLoadCourier,
): BillboardNativeAdapter(loadCourier) {

    val containers = mutableMapOf<String, NativeAdViewContainer>()

    fun showAd(adId: String, view: NativeAdView, listener: AdapterAdStateListener.Native, containerKey: String) =
        ShowAdAction(this, adId, view, listener, containerKey).invoke()

    fun removeAd(adId: String) = RemoveAdAction(this, adId).invoke()
}
