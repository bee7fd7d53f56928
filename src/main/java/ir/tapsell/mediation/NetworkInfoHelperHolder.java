package ir.tapsell.mediation;

/**
 * Hands out the shared NetworkInfoHelper, built on first use.
 */
public final class NetworkInfoHelperHolder {
    public static NetworkInfoHelper instance;

    public static NetworkInfoHelper get() {
        if (instance == null) {
            instance = new NetworkInfoHelper(ComponentHolder.coreComponent.context());
        }
        return instance;
    }
}
