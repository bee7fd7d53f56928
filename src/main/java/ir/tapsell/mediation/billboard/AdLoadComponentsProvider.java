package ir.tapsell.mediation.billboard;

public final class AdLoadComponentsProvider {
    /**
     * Static slot for the shared AdLoadComponents, built on the first get().
     */
    public static AdLoadComponents instance;

    public static AdLoadComponents get() {
        if (instance == null) {
            instance = new AdLoadComponents(PresenterProvider.Companion.provide(), AdEntryRegistryProvider.get());
        }
        return instance;
    }
}
