package ir.tapsell.mediation.billboard;

public final class AdStateStoreProvider {
    /**
     * Static slot for the shared AdStateStore, built on the first get().
     */
    public static AdStateStore instance;

    public static AdStateStore get() {
        if (instance == null) {
            instance = new AdStateStore(BillboardEventBusProvider.get());
        }
        return instance;
    }
}
