package ir.tapsell.mediation.billboard;

public final class DrawProvider {

    /**
     * Static slot for the shared AdDependencies, built on the first get().
     */
    public static AdDependencies instance;

    public static AdDependencies get() {
        if (instance == null) {
            instance = new AdDependencies(TimelineProvider.get(), ConfigProvider.get());
        }
        return instance;
    }
}
