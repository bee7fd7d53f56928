package ir.tapsell.mediation.billboard;

public final class ElementStateManagerProvider {
    /**
     * Static slot for the shared ElementStateManager, built on the first get().
     */
    public static ElementStateManager instance;

    public static ElementStateManager get() {
        if (instance == null) {
            instance = new ElementStateManager(BillboardEventBusProvider.get());
        }
        return instance;
    }
}
