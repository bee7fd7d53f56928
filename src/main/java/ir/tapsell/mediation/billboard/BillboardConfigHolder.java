package ir.tapsell.mediation.billboard;

public final class BillboardConfigHolder {
    /**
     * Static slot for the shared BillboardConfig, built on the first get().
     */
    public static BillboardConfig instance;

    public static BillboardConfig get() {
        if (instance == null) {
            instance = new BillboardConfig(CoreComponentHolder.instance.tapsellStorage(), CoreComponentHolder.instance.tapsellMoshi());
        }
        return instance;
    }
}
