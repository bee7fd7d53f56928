package ir.tapsell.mediation.billboard;

public final class AdDependenciesProvider {

    /**
     * Static slot for the shared AdDependencies, built on the first get().
     */
    public static AdDependencies instance;

    public static AdDependencies get() {
        if (instance == null) {
            instance = new AdDependencies(BillboardEventBusProvider.get(), AdRendererRegistryProvider.get());
        }
        return instance;
    }
}
