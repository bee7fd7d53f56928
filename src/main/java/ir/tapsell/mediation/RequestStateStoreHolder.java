package ir.tapsell.mediation;

/**
 * Hands out the shared RequestStateStore, built on first use.
 */
public final class RequestStateStoreHolder {
    public static RequestStateStore instance;

    public static RequestStateStore get() {
        if (instance == null) {
            instance = new RequestStateStore(MediationRequestStreamsHolder.get());
        }
        return instance;
    }
}
