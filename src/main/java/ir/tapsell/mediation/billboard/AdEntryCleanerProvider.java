package ir.tapsell.mediation.billboard;

public final class AdEntryCleanerProvider {
    /**
     * Static slot for the shared AdEntryCleaner, built on the first get().
     */
    public static AdEntryCleaner instance;

    public static AdEntryCleaner get() {
        if (instance == null) {
            instance = new AdEntryCleaner(BillboardEventBusProvider.get());
        }
        return instance;
    }
}
