package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.callback.AdCallback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler
import ir.tapsell.mediation.billboard.ad.element.ElementNotifiers
import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask

/**
 * Each method below hands out the object its provider builds on the first call, so callers share
 * one instance per provider. Every object whose constructor takes the BillboardEventBus gets the
 * one in BillboardEventBusProvider, so all of them share the same timeline.
 */
internal class BillboardComponentImpl : BillboardComponent {
    // AdActionRelaysProvider's AdActionRelays is shared by WebBannerAd, IconElement and VideoAd.
    override fun inject(element: WebBannerAd) {
        element.adMutationNotifier = AdActionRelaysProvider.get()
    }

    // AdUpdateRelaysProvider's AdUpdateRelays is shared by ButtonElement, ProgressElement and VideoAd.
    override fun inject(element: ButtonElement) {
        element.progressNotifier = AdUpdateRelaysProvider.get()
    }

    override fun inject(element: IconElement) {
        element.mutationNotifier = AdActionRelaysProvider.get()
    }

    override fun inject(element: ImageElement) {
        element.imageLoader = ImageLoaderProvider.get()
    }

    override fun inject(progress: ProgressElement) {
        progress.progressNotifier = AdUpdateRelaysProvider.get()
    }

    /**
     * VideoAd takes both relays.
     */
    override fun inject(element: VideoAd) {
        element.progressNotifier = AdUpdateRelaysProvider.get()
        element.mutationNotifier = AdActionRelaysProvider.get()
    }

    override fun inject(task: CallbackCallerTask) {
        task.networkCourier = PresenterProvider.provide()
        task.callbackReporter = CallbackReportManagerProvider.get()
    }

    override fun provideCallbackReportManager() = CallbackReportManagerProvider.get()

    override fun inject(activity: FullScreenAdActivity) {
        FullScreenAdActivityInjector().injectFields(activity)
    }

    /**
     * CoreComponentHolder.instance must be set before this call, or this throws
     * NullPointerException.
     */
    override fun tapsellMoshi() = CoreComponentHolder.instance!!.tapsellMoshi()

    override fun provideAdEntryCleaner(): AdEntryCleaner = AdEntryCleanerProvider.get()

    override fun provideBillboardEventBus(): BillboardEventBus = BillboardEventBusProvider.get()

    override fun provideAdStateStore(): AdStateStore = AdStateStoreProvider.get()

    // AdStateListenerRegistrarProvider's AdStateListenerRegistrar is shared by BillboardInterstitialAdapter,
    // TapsellRewardedAdapter, BannerBillboardAdapter and NativeAdShowRegistry.
    override fun provideInterstitialAdapter(): InterstitialAdapter = InterstitialAdapterProvider.get()

    override fun provideAdCallback(): AdCallback = CallbackProvider().get()

    override fun provideNativeAdShowRegistry(): NativeAdShowRegistry = NativeAdShowRegistryProvider.get()

    override fun provideTracker(): AdElementRegistry = AdElementRegistryProvider.get()

    override fun provideEventStore(): EventStore = AdEventTrackerProvider().get()

    // Both CoreComponentHolder.instance and StateHolder.adHolder must already be set.
    override fun provideOnboardAdsManager(): OnboardAdsManager = OnboardAdsManagerProvider.get()

    // AdRendererRegistryProvider keeps the first registry read from StateHolder, shared with the click handler.
    override fun provideAdDependencies(): AdDependencies = AdDependenciesProvider.get()

    override fun provideBillboardConfigProvider() = BillboardConfigProviderFactory.get()

    override fun provideAdCallbackRegistry(): AdCallbackRegistry = AdCallbackRegistryProvider.get()

    override fun provideElementStateManager(): ElementStateManager = ElementStateManagerProvider.get()

    override fun provideRewardedAdapter(): TapsellRewardedAdapter = TapsellRewardedAdapterProvider.get()

    override fun provideTriggerTimeScheduler(): TriggerTimeScheduler = AdTimingProvider.timingCoordinator()

    // This reuses the ElementStateManager that provideElementStateManager returns.
    override fun provideElementNotifiers(): ElementNotifiers = ElementNotifiersProvider.get()

    override fun provideImpressionTracker(): ImpressionTracker = ImpressionTrackerProvider.get()

    override fun provideBannerAdapter(): BannerBillboardAdapter = BannerBillboardAdapterProvider.get()

    // The ElementDrawer is shared with provideElementDrawer.
    override fun provideAdLayoutState(): AdLayoutState = AdLayoutStateProvider.get()

    override fun provideElementDrawer(): ElementDrawer = ElementDrawerProvider.get()

}
