package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.session.lifecycle.AppLifecycleNotifier
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider

/**
 * Builds the NativeAdBinder on the first call and caches it. Each dependency comes from its shared
 * provider, so existing instances are reused.
 */
internal object NativeAdShowCourierProvider: Provider<NativeAdBinder> {

    private var instance: NativeAdBinder? = null

    override fun get(): NativeAdBinder {
        if (instance == null) {
            val lifecycleNotifier: AppLifecycleNotifier = AppLifecycleNotifier_Provider.get()

            instance = NativeAdBinder(
                adsHolder = AdEntryRegistryProvider.get(),
                onboardAdsHolder = OnboardAdFactoryProvider.get(),
                stateNotifier = BillboardEventBusProvider.get(),
                nativeAdResolver = NativeAdResolverProvider.get(),
                appLifecycleNotifier = lifecycleNotifier,
            )
        }

        return instance!!
    }
}
