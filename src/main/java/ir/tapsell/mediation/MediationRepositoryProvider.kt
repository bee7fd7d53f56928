/*
 * Supplies one MediationRepository shared by every provider instance through a companion field. It
 * builds the repository from the core component and helper holders on the first get call and
 * returns the cached one afterwards.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.common.di.Provider

internal class MediationRepositoryProvider : Provider<MediationRepository> {
    companion object {
        private var instance: MediationRepository? = null
    }

    override fun get():MediationRepository = instance ?: run {
        val cache = MediationRepository(
            NetworkInfoHelperHolder.get(),
            TelephonyInfoProviderHolder.get(),
            ComponentHolder.coreComponent.applicationInfoHelper(),
            ComponentHolder.coreComponent.tapsellConfig(),
            ComponentHolder.coreComponent.tapsellMoshi(),
            ComponentHolder.coreComponent.serviceGenerator()
        )
        instance = cache
        cache
    }
}
