package ir.tapsell.mediation;

/**
 * Hands out the shared ManifestConfig, built on first use.
 */
public final class ManifestConfigHolder {
    public static ManifestConfig instance;

    public static ManifestConfig get() {
        if (instance == null) {
            instance = new ManifestConfig(ComponentHolder.coreComponent.applicationInfoHelper());
        }
        return instance;
    }
}
