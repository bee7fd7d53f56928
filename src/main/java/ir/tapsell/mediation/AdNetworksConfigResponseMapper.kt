/*
 * Converts a received ad-network config response into AdNetworkConfig objects and passes the whole
 * list to the callback in one call, in the response's order.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse

internal class AdNetworksConfigResponseMapper(
    private val callback: AdNetworksConfigCallback,
    private val repository: MediationRepository
) : (AdNetworksConfigResponse) -> Unit {
    override fun invoke(response: AdNetworksConfigResponse) {
        callback(
            response.adNetworks.map {
                // Matching is an exact, case-sensitive comparison with the enum constant names. An
                // unmatched name is logged and becomes Unknown, so the entry is still kept.
                val name = AdNetwork.Name.values().find { name -> it.name == name.name } ?: run {
                    Tlog.warn(
                        tag = LogTag.T_MEDIATOR,
                        message = "Unknown adNetwork name was received in config",
                        pairs = *arrayOf("Name" to it.name)
                    )
                    AdNetwork.Name.Unknown
                }
                AdNetworkConfig(name, it.key, it.id, it.timeout)
            }
        )
    }
}
