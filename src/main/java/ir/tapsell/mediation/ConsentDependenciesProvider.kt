package ir.tapsell.mediation

import ir.tapsell.core.utils.common.di.Provider

internal object ConsentDependenciesProvider : Provider<ConsentDependencies> {
    private lateinit var instance: ConsentDependencies

    override fun get(): ConsentDependencies {
        // Built on the first call and returned unchanged afterwards; ComponentHolder and
        // UserConsentHandlerHolder must be usable by then.
        if (!::instance.isInitialized) {
            val coreComponent = ComponentHolder.coreComponent
            instance = ConsentDependencies(
                userConsentHandler = UserConsentHandlerHolder.get(),
                coreLifecycle = coreComponent.coreLifecycle(),
                lifecycle = LifecycleSchedulerHolder.get()
            )
        }
        return instance
    }
}
