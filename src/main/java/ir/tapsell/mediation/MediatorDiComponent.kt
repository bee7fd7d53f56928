/*
 * Most overrides forward to a holder's get or to one of ComponentHolder's components, so whether
 * an object is shared depends on those holders.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.di.MediatorComponent

/**
 * Hands out the mediator's objects from their providers, so every caller shares one of each.
 * ComponentHolder must be filled before the first call.
 */
internal class MediatorDiComponent : MediatorComponent {

    /**
     * Kept in each MediatorDiComponent rather than in a holder, and built on the first
     * proxyManager call, so the config is read at that point.
     */
    private val proxySelector by lazy { TapsellProxySelector(ComponentHolder.coreComponent.tapsellConfig()) }

    override fun requestCourier() = AdRequestDebouncerHolder.get()

    override fun showCourier() = ShowControllerHolder.get()

    /**
     * Unlike the others, each call builds a new LifecycleHolder over the shared lifecycle objects.
     */
    override fun initializationNotifier() =
        LifecycleHolder(ComponentHolder.coreComponent.coreLifecycle(), LifecycleSchedulerHolder.get())

    override fun userConsentCourier() = ConsentDependenciesProvider.get()

    override fun appManifest() = MediationManifestHolder.get()

    override fun tapsellMoshi() = ComponentHolder.coreComponent.tapsellMoshi()

    override fun proxyManager() = proxySelector

    override fun sentryDataProvider() = MediationReportProviderHolder.get()

    override fun clock() = ComponentHolder.clockComponent.clock()

    override fun waterfallProvider() = MediatorComponentsHolder.get()

    override fun adStateHolder() = RequestStateStoreHolder.get()

    override fun mediatorLifecycle() = LifecycleSchedulerHolder.get()

    override fun adNetworkConfigProvider() = AdNetworkManagerProvider.get()

    override fun adapterProvider() = AdapterRegistryHolder.get()
}
