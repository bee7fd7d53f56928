/*
 * Builds the shared ImpressionTracker on first request from the core context and the other
 * billboard singletons, and returns the same instance after that.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

class ImpressionTrackerProvider : Provider<ImpressionTracker> {
    companion object {
        lateinit var instance: ImpressionTracker

        fun get(): ImpressionTracker {
            // Those providers and CoreComponentHolder must already be ready, because they are read
            // only at this first call.
            if (!::instance.isInitialized) {
                instance = ImpressionTracker(
                    context = CoreComponentHolder.instance.context(),
                    adStateNotifier = BillboardEventBusProvider.get(),
                    onboardAdsHolder = AdRendererRegistryProvider.get(),
                    billboardConfig = BillboardConfigHolder.get(),
                )
            }
            return instance
        }
    }
}
