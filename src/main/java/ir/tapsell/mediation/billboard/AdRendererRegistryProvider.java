package ir.tapsell.mediation.billboard;

public final class AdRendererRegistryProvider {
    /**
     * Static slot for the shared AdRendererRegistry, built on the first get().
     */
    public static AdRendererRegistry instance;

    public static AdRendererRegistry get() {
        if (instance == null) {
            instance = StateHolder.adHolder.getRegistry();
        }
        return instance;
    }
}
