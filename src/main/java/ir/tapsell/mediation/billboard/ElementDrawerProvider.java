package ir.tapsell.mediation.billboard;

public final class ElementDrawerProvider {
    /**
     * Static slot for the shared ElementDrawer, built on the first get().
     */
    public static ElementDrawer instance;

    public static ElementDrawer get() {
        if (instance == null) {
            instance = new ElementDrawer(CoreComponentHolder.instance.context(), AdTimingProvider.Companion.timingCoordinator());
        }
        return instance;
    }
}
