package ir.tapsell.mediation

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallResponseMapper(
    private val callback: (Map<String, Waterfall>) -> Unit,
    private val repository: MediationRepository
) : (Map<String, WaterfallResponse>) -> Unit {
    /**
     * Each map key becomes the waterfall's request id. The type and zone id come from the entry
     * itself. An empty response gives the callback an empty map.
     */
    override fun invoke(response: Map<String, WaterfallResponse>) {
        callback(
            response.mapValues {
                Waterfall(
                    repository.toAdNetworkAdConfigs(it.value.waterfall),
                    it.value.type,
                    it.value.zoneId,
                    it.key
                )
            }
        )
    }
}
