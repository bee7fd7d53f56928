package ir.tapsell.mediation.billboard;

public final class PlayerProvider {
    /**
     * Static slot for the shared AdCallbackRegistry, built on the first get().
     */
    public static AdCallbackRegistry instance;

    public static AdCallbackRegistry get() {
        if (instance == null) {
            instance = new AdCallbackRegistry(TimelineProvider.get());
        }
        return instance;
    }
}
