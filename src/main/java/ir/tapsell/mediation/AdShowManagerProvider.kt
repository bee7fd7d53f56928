/*
 * Builds one AdShowManager from the other holders on the first call to get. Later calls return
 * that same instance, so its shown-id list lasts across all show requests.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.common.di.Provider

internal object AdShowManagerProvider : Provider<AdShowManager> {
    private lateinit var instance: AdShowManager
    override fun get(): AdShowManager {
        if (!::instance.isInitialized) {
            instance = AdShowManager(
                RequestStateStoreHolder.get(),
                AdapterRegistryHolder.get(),
                NativeAdViewManagerHolder.get(),
                ReportReporterProvider.get()
            )
        }
        return instance
    }
}
