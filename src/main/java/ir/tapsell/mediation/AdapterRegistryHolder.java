package ir.tapsell.mediation;

/**
 * Hands out the shared NetworkAdapterRegistry, built on first use.
 */
public final class AdapterRegistryHolder {
    public static NetworkAdapterRegistry instance;

    public static NetworkAdapterRegistry get() {
        if (instance == null) {
            instance = new NetworkAdapterRegistry(LifecycleSchedulerHolder.get());
        }
        return instance;
    }
}
