package ir.tapsell.mediation

import ir.tapsell.core.internal.task.TaskResult
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig

internal class AdNetworksConfigCallback(
    private val manager: AdNetworkManager,
    private val result: TaskResult
) : (List<AdNetworkConfig>) -> Unit {
    override fun invoke(adNetworksConfig: List<AdNetworkConfig>) {
        // Replace rather than append, so networks from an earlier config do not linger.
        manager.enabledAdNetworks.clear()
        manager.enabledAdNetworks.addAll(adNetworksConfig)
        // Set up the ad networks only if none have been set up yet
        if (manager.adNetworks.isEmpty())
            manager.updateAdNetworks(manager.enabledAdNetworks)
        // Success is reported even when setup is skipped or the list is empty.
        result.success()
    }
}
