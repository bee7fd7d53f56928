package ir.tapsell.mediation.billboard;

public final class BillboardMapperProvider {
    /**
     * Static slot for the shared BillboardMapper, built on the first get().
     */
    public static BillboardMapper instance;

    public static BillboardMapper get() {
        if (instance == null) {
            instance = BillboardMapper.INSTANCE;
        }
        return instance;
    }
}
