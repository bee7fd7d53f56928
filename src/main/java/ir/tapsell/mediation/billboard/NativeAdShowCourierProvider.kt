package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.load.AdEntryStore
import ir.tapsell.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider

/**
 * Builds the NativeAdBinder on the first call and caches it. Each dependency comes from its shared
 * provider and is created only when that provider is empty, so existing instances are reused.
 */
internal object NativeAdShowCourierProvider: Provider<NativeAdBinder> {

    private var instance: NativeAdBinder? = null

    override fun get(): NativeAdBinder {
        if (instance == null) {
            // The entry store depends on the cleaner, which in turn depends on the event relay
            if (AdEntryStoreProvider.get() == null) {
                // The cleaner takes the event relay, so the relay must be set before the cleaner
                // is built.
                if (AdStateProvider.get() == null) {
                    if (TimelineProvider.get() == null)
                        TimelineProvider.set(AdEventRelay())
                    AdStateProvider.set(AdEntryCleaner(TimelineProvider.get()!!))
                }
                AdEntryStoreProvider.set(AdEntryStore(AdStateProvider.get()!!))
            }
            if (StateProvider.get() == null)
                StateProvider.set(OnboardAdFactory())

            // The relay is set above only when the entry store is missing, so it is checked again
            // here.
            if (TimelineProvider.get() == null)
                TimelineProvider.set(AdEventRelay())
            if (EventProvider.get() == null)
                EventProvider.set(NativeAdResolver())
            val lifecycleNotifier: AppLifecycleNotifier = AppLifecycleNotifier_Provider.get()

            instance = NativeAdBinder(
                adEntryStore = AdEntryStoreProvider.get()!!,
                onboardAdFactory = StateProvider.get()!!,
                adEventRelay = TimelineProvider.get()!!,
                nativeAdResolver = EventProvider.get()!!,
                appLifecycleNotifier = lifecycleNotifier,
            )
        }

        return instance!!
    }
}
