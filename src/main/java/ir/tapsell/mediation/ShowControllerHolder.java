package ir.tapsell.mediation;

/**
 * Hands out the shared AdShowHandler, built on first use.
 */
public final class ShowControllerHolder {
    public static AdShowHandler instance;

    public static AdShowHandler get() {
        if (instance == null) {
            instance = new AdShowHandler(AdShowManagerProvider.INSTANCE.get(), ComponentHolder.coreComponent.tapsellConfig());
        }
        return instance;
    }
}
