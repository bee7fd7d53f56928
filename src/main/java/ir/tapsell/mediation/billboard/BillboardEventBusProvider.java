package ir.tapsell.mediation.billboard;

public final class BillboardEventBusProvider {

    /**
     * Static slot for the shared BillboardEventBus, built on the first get().
     */
    public static BillboardEventBus instance;

    public static BillboardEventBus get() {
        if (instance == null) {
            instance = new BillboardEventBus();
        }
        return instance;
    }
}
