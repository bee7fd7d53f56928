package ir.tapsell.mediation;

/**
 * Hands out the shared LifecycleScheduler, built on first use.
 */
public final class LifecycleSchedulerHolder {
    public static LifecycleScheduler instance;

    public static LifecycleScheduler get() {
        if (instance == null) {
            instance = new LifecycleScheduler();
        }
        return instance;
    }
}
