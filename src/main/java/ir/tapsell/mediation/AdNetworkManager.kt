package ir.tapsell.mediation

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.PersistedList
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

internal class AdNetworkManager(
    val coreLifecycle: CoreLifecycle,
    val mediatorLifecycle: LifecycleScheduler,
    val networkCourier: MediationRepository,
    val taskScheduler: TaskScheduler,
    val adapterProvider: NetworkAdapterRegistry,
    val tapsellConfig: CoreConfig,
    tapsellStorage: TapsellStorage
) {

    /**
     * Persisted in the "enabled_ad_networks" file.
     */
    val enabledAdNetworks = tapsellStorage.createStoredList(
        fileName = "enabled_ad_networks",
        valueClass = AdNetworkConfig::class.java
    )

    /**
     * Holds the networks for the current run only; empty until updateAdNetworks is called.
     */
    var adNetworks = listOf<AdNetworkConfig>()

    /**
     * Order matters: the provider gets names and adapters before it is notified, and
     * the init state completes last, so waiters see the full setup.
     */
    fun updateAdNetworks(networks: PersistedList<AdNetworkConfig>) {
        adNetworks = networks
        Tlog.debug(
            tag = LogTag.T_MEDIATOR,
            message = "Enabled adNetworks for the current application run.",
            pairs = *arrayOf("adNetworks" to adNetworks.map { it.name })
        )
        // expose the names of the enabled ad networks to the adapter provider
        val enabledNames = adNetworks.map { it.name }
        adapterProvider.enabledAdNetworks = enabledNames
        // add the enabled ad networks that are also in the provider's lazily built set
        adapterProvider.adapterList.addAll(enabledNames intersect adapterProvider.lazyAdapters.value)
        // we have to inform the adapter provider that adNetwork configs are updated.
        adapterProvider.updateState()
        // mark the enabled ad network configuration as ready in the mediator lifecycle
        mediatorLifecycle.initState.complete()
    }
}
