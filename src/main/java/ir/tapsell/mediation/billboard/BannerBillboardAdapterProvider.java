package ir.tapsell.mediation.billboard;

public final class BannerBillboardAdapterProvider {
    /**
     * Static slot for the shared BannerBillboardAdapter, built on the first get().
     */
    public static BannerBillboardAdapter instance;

    public static BannerBillboardAdapter get() {
        if (instance == null) {
            instance = new BannerBillboardAdapter(AdLoadCourierProvider.provide(), ShowCourierProvider.INSTANCE.get(), AdStateListenerRegistrarProvider.get());
        }
        return instance;
    }
}
