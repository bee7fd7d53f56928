package ir.tapsell.mediation.billboard;

public final class AdStateListenerRegistrarProvider {
    /**
     * Static slot for the shared AdStateListenerRegistrar, built on the first get().
     */
    public static AdStateListenerRegistrar instance;

    public static AdStateListenerRegistrar get() {
        if (instance == null) {
            instance = new AdStateListenerRegistrar(BillboardEventBusProvider.get());
        }
        return instance;
    }
}
