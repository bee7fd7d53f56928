package ir.tapsell.mediation.billboard;

public final class TapsellRewardedAdapterProvider {
    /**
     * Static slot for the shared TapsellRewardedAdapter, built on the first get().
     */
    public static TapsellRewardedAdapter instance;

    public static TapsellRewardedAdapter get() {
        if (instance == null) {
            instance = new TapsellRewardedAdapter(AdLoadCourierProvider.provide(), ShowCourierProvider.INSTANCE.get(), AdStateListenerRegistrarProvider.get());
        }
        return instance;
    }
}
