package ir.tapsell.core;

/**
 * Hands out the shared WorkManagerInitState, built on first use.
 */
public final class WorkManagerInitStateProvider {
    public static WorkManagerInitState workManagerInitChecker;

    public static WorkManagerInitState get() {
        if (workManagerInitChecker == null) {
            workManagerInitChecker = new WorkManagerInitState(CoreLifecycleProvider.get(), ContextProvider.get());
        }
        return workManagerInitChecker;
    }
}
