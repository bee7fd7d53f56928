package ir.tapsell.mediation.billboard;

public final class AdActionRelaysProvider {
    /**
     * Static slot for the shared AdActionRelays, built on the first get().
     */
    public static AdActionRelays instance;

    public static AdActionRelays get() {
        if (instance == null) {
            instance = new AdActionRelays(BillboardEventBusProvider.get());
        }
        return instance;
    }
}
