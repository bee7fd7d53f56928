/*
 * Keeps the adapters created for each ad network, the initialization errors of networks that
 * failed, and the enabled network list, and answers which adapter serves a given network and ad
 * type. updateState completes the lifecycle load state once at least one network has adapters, and
 * a task handed to the lifecycle scheduler logs the registered networks. enabledAdNetworks must be
 * assigned before adapterStatus reaches its fallback branch.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter

internal class NetworkAdapterRegistry(val mediatorLifecycle: LifecycleScheduler) {
    val adapterList = mutableListOf<AdNetwork.Name>()
    val adaptersByNetwork = mutableMapOf<AdNetwork.Name, List<Adapter>>()
    val initializationFailures = mutableMapOf<AdNetwork.Name, String>()
    val lazyAdapters = lazy { AdNetworkDescriptors.pending }

    lateinit var enabledAdNetworks: List<AdNetwork.Name>

    init {
        mediatorLifecycle.schedule {
            Tlog.info.message("Adapter registration completed")
                .withTags(LogTag.T_MEDIATOR, LogTag.T_ADAPTER)
                .withData("Available Adapters", adaptersByNetwork.keys)
                .forceLogCatLogDataInclusion()
                .log()
        }
    }

    fun updateState() {
        if (!mediatorLifecycle.loadState.isCompleted) {
            Tlog.trace(LogTag.T_MEDIATOR, "Updating adNetworks initialization state")
            if (adaptersByNetwork.isNotEmpty()) {
                mediatorLifecycle.loadState.complete()
            }
        }
    }

    /**
     * Checks adapters first, then recorded errors, then enablement; for example, an enabled
     * network with neither adapters nor an error yields NotInstantiated.
     */
    fun adapterStatus(name: AdNetwork.Name, type: AdType): AdapterStatus {
        val adapter = adaptersByNetwork[name]

        if (adapter != null) {
            // The first adapter whose type matches is chosen.
            val adapterFound = adapter.find { it.type == type }
            return if (adapterFound != null) {
                AdapterStatus.Available(adapterFound)
            } else {
                AdapterStatus.UnsupportedAdType
            }
        } else {
            val error = initializationFailures[name]

            return if (error != null) {
                AdapterStatus.InitializationFailed(error)
            } else if (name in enabledAdNetworks) {
                AdapterStatus.NotInstantiated
            } else {
                AdapterStatus.NotEnabled
            }
        }
    }
}
