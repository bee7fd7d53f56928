package ir.tapsell.mediation.billboard;

public final class VideoProvider {
    /**
     * Static slot for the shared AdActionRelays, built on the first get().
     */
    public static AdActionRelays instance;

    public static AdActionRelays get() {
        if (instance == null) {
            instance = new AdActionRelays(TimelineProvider.get());
        }
        return instance;
    }
}
