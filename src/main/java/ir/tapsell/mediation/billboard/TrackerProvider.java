package ir.tapsell.mediation.billboard;

public final class TrackerProvider {
    /**
     * Static slot for the shared AdElementRegistry, built on the first get().
     */
    public static AdElementRegistry instance;

    public static AdElementRegistry get() {
        if (instance == null) {
            instance = new AdElementRegistry(TimelineProvider.get());
        }
        return instance;
    }
}
