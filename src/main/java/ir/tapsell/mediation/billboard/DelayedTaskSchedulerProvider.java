package ir.tapsell.mediation.billboard;

public final class DelayedTaskSchedulerProvider {
    /**
     * Static slot for the shared DelayedTaskScheduler, built on the first get().
     */
    public static DelayedTaskScheduler instance;

    public static DelayedTaskScheduler get() {
        if (instance == null) {
            instance = new DelayedTaskScheduler();
        }
        return instance;
    }
}
