package ir.tapsell.mediation.billboard;

public final class LayoutProvider {
    /**
     * Static slot for the shared ElementStateManager, built on the first get().
     */
    public static ElementStateManager instance;

    public static ElementStateManager get() {
        if (instance == null) {
            instance = new ElementStateManager(TimelineProvider.get());
        }
        return instance;
    }
}
