package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.event.AdEventTracker
import ir.tapsell.mediation.time.DeviceTimeProvider_Provider

/**
 * All provider instances share one tracker, held in the companion object.
 */
class AdEventTrackerProvider : Provider<AdEventTracker> {
    companion object {
        private var instance: AdEventTracker? = null
    }

    override fun get(): AdEventTracker {
        // The tracker is built on the first get(), and its dependencies are read at that moment;
        // later calls return the same tracker.
        if (instance == null) {
            instance = AdEventTracker(
                scheduler = CoreComponentHolder.coreComponent.taskScheduler(),
                networkBus = PresenterProvider.networkCourier(),
                config = config(),
                adStateStore = adStateStore(),
                rendererRegistry = adRendererRegistry(),
                timeProvider = DeviceTimeProvider_Provider.get(),
                moshi = CoreComponentHolder.coreComponent.tapsellMoshi(),
                storage = CoreComponentHolder.coreComponent.tapsellStorage()
            )
        }
        return instance!!
    }
}
