package ir.tapsell.mediation;

/**
 * Hands out the shared AdapterRegistry2, built on first use.
 */
public final class AdapterRegistryHolder {
    public static AdapterRegistry2 instance;

    public static AdapterRegistry2 get() {
        if (instance == null) {
            instance = new AdapterRegistry2(LifecycleSchedulerHolder.get());
        }
        return instance;
    }
}
