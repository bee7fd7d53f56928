/*
 * Lazily builds a single EventStore, wiring in the task scheduler, network courier, billboard
 * config, event bus, renderer registry, device time, Moshi and storage from their holders and
 * providers. The first get() creates the store, and later calls return that same object.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.time.DeviceTimeProvider_Provider

internal class AdEventTrackerProvider : Provider<EventStore> {
    companion object {
        /**
         * Lives in the companion object, so every AdEventTrackerProvider instance hands out the
         * same store.
         */
        private var instance: EventStore? = null
    }

    override fun get(): EventStore {
        if (instance == null) {
            instance = EventStore(
                taskScheduler = CoreComponentHolder.instance.taskScheduler(),
                networkCourier = PresenterProvider.provide(),
                billboardConfig = BillboardConfigHolder.get(),
                adStateNotifier = BillboardEventBusProvider.get(),
                onboardAdsHolder = AdRendererRegistryProvider.get(),
                deviceTimeProvider = DeviceTimeProvider_Provider.get(),
                moshi = CoreComponentHolder.instance.tapsellMoshi(),
                storage = CoreComponentHolder.instance.tapsellStorage()
            )
        }
        return instance!!
    }
}
