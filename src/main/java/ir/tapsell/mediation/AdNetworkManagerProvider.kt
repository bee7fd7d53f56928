/*
 * Lazily builds one AdNetworkManager from the core component and the mediation holders, then
 * returns that same instance on every later get call.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.common.di.Provider

internal object AdNetworkManagerProvider : Provider<AdNetworkManager> {

    lateinit var instance: AdNetworkManager

    override fun get(): AdNetworkManager {
        // Only the first call constructs the manager; every later call skips straight to the
        // return and reuses it.
        if (!::instance.isInitialized) {
            instance = AdNetworkManager(
                coreLifecycle = ComponentHolder.coreComponent.coreLifecycle(),
                mediatorLifecycle = LifecycleSchedulerHolder.get(),
                networkCourier = MediationRepositoryProvider().get(),
                taskScheduler = ComponentHolder.coreComponent.taskScheduler(),
                adapterProvider = AdapterRegistryHolder.get(),
                tapsellConfig = ComponentHolder.coreComponent.tapsellConfig(),
                tapsellStorage = ComponentHolder.coreComponent.tapsellStorage()
            )
        }
        return instance
    }

}
