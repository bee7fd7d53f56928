package ir.tapsell.mediation.billboard;

import ir.tapsell.core.utils.common.di.Provider;

public final class RouterProvider implements Provider<DelayedTaskScheduler> {
    /**
     * Static slot for the shared DelayedTaskScheduler; it stays null until assigned.
     */
    public static DelayedTaskScheduler instance;


}
