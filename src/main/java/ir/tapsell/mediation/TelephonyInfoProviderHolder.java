package ir.tapsell.mediation;

/**
 * Hands out the shared TelephonyInfoProvider, built on first use.
 */
public final class TelephonyInfoProviderHolder {
    public static TelephonyInfoProvider instance;

    public static TelephonyInfoProvider get() {
        if (instance == null) {
            instance = new TelephonyInfoProvider(ComponentHolder.coreComponent.context());
        }
        return instance;
    }
}
