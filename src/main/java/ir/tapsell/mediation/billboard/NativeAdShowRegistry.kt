package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class NativeAdShowRegistry(
    val nativeAdShowCourier: NativeAdBinder,
    val listenerNotifier: ListenerNotifier,
    loadCourier: AdLoadCourier,
): AdRegistry(loadCourier) {

    /**
     * Holds containers by container key. Written by ShowAdAction only after a successful bind.
     */
    val containers = mutableMapOf<String, NativeAdViewContainer>()
}
