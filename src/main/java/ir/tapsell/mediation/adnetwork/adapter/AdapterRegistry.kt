package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * This class is used to register implemented adapters for each AdType to its corresponding [Adapter]
 */
class AdapterRegistry private constructor(
    val adNetwork: AdNetwork.Name,
    val adapters: MutableMap<AdType, Adapter> = mutableMapOf()
) {
    /**
     * This method is used to register an instance of adapter with the corresponding
     * [AdType] for the current [AdNetwork] of the [Registry][AdapterRegistry]
     *
     * @param type the [AdType] of the adapter
     * @param adapter the instance of adapter to be registered
     *
     * @return the same instance of Registry for chaining registration calls
     */
    fun withType(type: AdType, adapter: Adapter): AdapterRegistry = apply {
        // An adapter whose own type differs from the key is logged and not stored, so the map
        // keeps type and adapter matched through this method.
        if (type != adapter.type) {
            Tlog.error(
                LogTag.T_MEDIATOR, LogTag.T_ADAPTER,
                "Provided adapter in registry does not have a valid type",
                "Expected" to type, "Provided" to adapter.type
            )
            return@apply
        }
        // A second registration for the same type replaces the first.
        adapters[type] = adapter
    }

    companion object {
        /**
         * Each call builds a new registry with an empty adapter map.
         */
        fun for_(adNetwork: AdNetwork.Name): AdapterRegistry = AdapterRegistry(adNetwork)
    }
}
