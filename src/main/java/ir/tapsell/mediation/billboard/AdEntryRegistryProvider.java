package ir.tapsell.mediation.billboard;

import ir.tapsell.mediation.billboard.ad.load.AdEntryRegistry;

public final class AdEntryRegistryProvider {
    /**
     * Static slot for the shared AdEntryRegistry, built on the first get().
     */
    public static AdEntryRegistry instance;

    public static AdEntryRegistry get() {
        if (instance == null) {
            instance = new AdEntryRegistry(AdEntryCleanerProvider.get());
        }
        return instance;
    }
}
