/*
 * Lazily builds and caches one AdRequestManager shared by all provider instances, wiring it from
 * mediator components, request streams, the adapter registry, network info, consent dependencies
 * and core config.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.ad.request.AdRequestManager

internal class RequestHandlerProvider : Provider<AdRequestManager> {
    override fun get() = Companion.get()

    companion object {
        // Assigned once by get, and a value set beforehand is kept and returned.
        lateinit var instance: AdRequestManager

        fun get(): AdRequestManager {
            if (!::instance.isInitialized)
                instance = AdRequestManager(
                    MediatorComponentsHolder.get(),
                    MediationRequestStreamsHolder.get(),
                    AdapterRegistryHolder.get(),
                    NetworkInfoHelperHolder.get(),
                    ConsentDependenciesProvider.get(),
                    ComponentHolder.coreComponent.tapsellConfig()
                )

            return instance
        }
    }
}
