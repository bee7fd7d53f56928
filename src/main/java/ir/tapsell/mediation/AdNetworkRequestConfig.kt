package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * Request configuration for a single ad network.
 *
 * @param adNetwork the ad network of the request.
 * @param ids ids used for the request.
 */
data class AdNetworkRequestConfig(
    val adNetwork: AdNetwork.Name,
    val ids: List<String>,
)
