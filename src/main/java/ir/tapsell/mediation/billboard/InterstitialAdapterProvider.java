package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter;

public final class InterstitialAdapterProvider {
    /**
     * Static slot for the shared InterstitialAdapter, built on the first get().
     */
    public static InterstitialAdapter instance;

    public static InterstitialAdapter get() {
        if (instance == null) {
            instance = new BillboardInterstitialAdapter(AdLoadCourierProvider.provide(), ShowCourierProvider.INSTANCE.get(), AdStateListenerRegistrarProvider.get());
        }
        return instance;
    }
}
