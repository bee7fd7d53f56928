package ir.tapsell.mediation.billboard;

public final class AdCallbackRegistryProvider {
    /**
     * Static slot for the shared AdCallbackRegistry, built on the first get().
     */
    public static AdCallbackRegistry instance;

    public static AdCallbackRegistry get() {
        if (instance == null) {
            instance = new AdCallbackRegistry(BillboardEventBusProvider.get());
        }
        return instance;
    }
}
