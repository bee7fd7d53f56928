package ir.tapsell.mediation.billboard;

public final class OnboardAdFactoryProvider {
    /**
     * Static slot for the shared OnboardAdFactory, built on the first get().
     */
    public static OnboardAdFactory instance;

    public static OnboardAdFactory get() {
        if (instance == null) {
            instance = new OnboardAdFactory();
        }
        return instance;
    }
}
