/*
 * Builds MediatorComponents lazily from the core component's lifecycle, task scheduler, config and
 * storage, plus a fresh mediation repository and the shared lifecycle scheduler.
 */
package ir.tapsell.mediation;

/**
 * Hands out the shared MediatorComponents, built on first use.
 */
public final class MediatorComponentsHolder {
    /**
     * Public, so other code can set it; get builds a new one only while it is null.
     */
    public static MediatorComponents instance;

    public static MediatorComponents get() {
        if (instance == null) {
            instance = new MediatorComponents(
                    ComponentHolder.coreComponent.coreLifecycle(),
                    new MediationRepositoryProvider().get(),
                    ComponentHolder.coreComponent.taskScheduler(),
                    LifecycleSchedulerHolder.get(),
                    ComponentHolder.coreComponent.tapsellConfig(),
                    ComponentHolder.coreComponent.tapsellStorage());
        }
        return instance;
    }
}
