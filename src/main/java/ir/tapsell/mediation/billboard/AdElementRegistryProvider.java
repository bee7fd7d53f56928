package ir.tapsell.mediation.billboard;

public final class AdElementRegistryProvider {
    /**
     * Static slot for the shared AdElementRegistry, built on the first get().
     */
    public static AdElementRegistry instance;

    public static AdElementRegistry get() {
        if (instance == null) {
            instance = new AdElementRegistry(BillboardEventBusProvider.get());
        }
        return instance;
    }
}
