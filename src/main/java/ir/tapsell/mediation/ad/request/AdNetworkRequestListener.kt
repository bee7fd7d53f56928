package ir.tapsell.mediation.ad.request

/**
 * How an ad network adapter answers a request, once for each mediation request id it was given.
 */
interface AdNetworkRequestListener {
    fun onSuccess(id: String, subNetworksResponse: List<AdNetworkFillResponse> = emptyList())

    fun onFailure(id: String, errorMessage: String, subNetworksResponse: List<AdNetworkFillResponse> = emptyList())
}
