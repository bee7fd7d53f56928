package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object BillboardConfigProviderFactory : Provider<BillboardConfigProvider> {
    /**
     * Public and settable, so an instance assigned directly is used instead of building one.
     */
    lateinit var instance: BillboardConfigProvider

    override fun get(): BillboardConfigProvider {
        // Built on the first get() call and reused afterwards.
        if (!::instance.isInitialized) {
            instance = BillboardConfigProvider(
                CoreComponentHolder.coreComponent.taskScheduler(),
                PresenterProvider.networkCourier(),
                AnimationProvider.get(),
                CoreComponentHolder.coreComponent.coreLifecycle(),
                CoreComponentHolder.coreComponent.userIdProvider()
            )
        }

        return instance
    }
}
