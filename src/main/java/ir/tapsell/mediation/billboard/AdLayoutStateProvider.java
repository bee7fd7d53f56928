package ir.tapsell.mediation.billboard;

public final class AdLayoutStateProvider {

    /**
     * Static slot for the shared AdLayoutState, built on the first get().
     */
    public static AdLayoutState instance;

    public static AdLayoutState get() {
        if (instance == null) {
            instance = new AdLayoutState(CoreComponentHolder.instance.context(), ElementDrawerProvider.get());
        }
        return instance;
    }
}
