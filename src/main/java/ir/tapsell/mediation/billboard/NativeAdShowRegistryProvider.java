package ir.tapsell.mediation.billboard;

public final class NativeAdShowRegistryProvider {
    /**
     * Static slot for the shared NativeAdShowRegistry, built on the first get().
     */
    public static NativeAdShowRegistry instance;

    public static NativeAdShowRegistry get() {
        if (instance == null) {
            instance = new NativeAdShowRegistry(NativeAdShowCourierProvider.INSTANCE.get(), AdStateListenerRegistrarProvider.get(), AdLoadCourierProvider.provide());
        }
        return instance;
    }
}
