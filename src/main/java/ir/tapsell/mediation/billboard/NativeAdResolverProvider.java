package ir.tapsell.mediation.billboard;

public final class NativeAdResolverProvider {
    /**
     * Static slot for the shared NativeAdResolver, built on the first get().
     */
    public static NativeAdResolver instance;

    public static NativeAdResolver get() {
        if (instance == null) {
            instance = new NativeAdResolver();
        }
        return instance;
    }
}
