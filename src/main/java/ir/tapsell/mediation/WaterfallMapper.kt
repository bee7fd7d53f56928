package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapper(
    private val callback: (Waterfall) -> Unit,
    private val zoneId: String,
    private val repository: MediationRepository
) : (WaterfallResponse) -> Unit {
    /**
     * This does the same mapping as WaterfallResponseMapper for one response, but the caller
     * supplies the zone id instead of a map key.
     */
    override fun invoke(response: WaterfallResponse) {
        callback(
            Waterfall(
                response.waterfallId,
                zoneId,
                response.adType,
                repository.toAdNetworkAdConfigs(response.waterfall)
            )
        )
    }
}
