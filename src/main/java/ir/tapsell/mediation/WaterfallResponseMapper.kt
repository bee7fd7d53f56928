package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseMapper(
    private val callback: (Map<String, Waterfall>) -> Unit,
    private val repository: MediationRepository
) : (Map<String, WaterfallResponse>) -> Unit {
    /**
     * Each map key is a zone id and becomes the waterfall's zone id. The id and type come from the
     * entry itself. An empty response gives the callback an empty map.
     */
    override fun invoke(response: Map<String, WaterfallResponse>) {
        callback(
            response.mapValues {
                Waterfall(
                    it.value.waterfallId,
                    it.key,
                    it.value.adType,
                    repository.toAdNetworkAdConfigs(it.value.waterfall)
                )
            }
        )
    }
}
