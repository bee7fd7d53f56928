package ir.tapsell.mediation;

/**
 * Hands out the shared MediationManifest, built on first use.
 */
public final class MediationManifestHolder {
    public static MediationManifest instance;

    public static MediationManifest get() {
        if (instance == null) {
            instance = new MediationManifest(ManifestConfigHolder.get());
        }
        return instance;
    }
}
