package ir.tapsell.mediation.billboard;

public final class AdUpdateRelaysProvider {

    /**
     * Static slot for the shared AdUpdateRelays, built on the first get().
     */
    public static AdUpdateRelays instance;

    public static AdUpdateRelays get() {
        if (instance == null) {
            instance = new AdUpdateRelays(BillboardEventBusProvider.get());
        }
        return instance;
    }
}
