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

    override fun provideRouter(): AdEntryCleaner = AdEntryCleanerProvider.get()

    override fun provideTimeline(): BillboardEventBus = BillboardEventBusProvider.get()

    override fun provideSession(): AdStateStore = AdStateStoreProvider.get()

    // AdStateListenerRegistrarProvider's AdStateListenerRegistrar is shared by BillboardInterstitialAdapter,
    // TapsellRewardedAdapter, BannerBillboardAdapter and NativeAdShowRegistry.
    override fun provideInterstitialAdapter(): InterstitialAdapter = InterstitialAdapterProvider.get()

    override fun provideCallbackRegistry(): AdCallback = CallbackProvider().get()

    override fun provideCallbackHandler(): NativeAdShowRegistry = NativeAdShowRegistryProvider.get()

    override fun provideTracker(): AdElementRegistry = AdElementRegistryProvider.get()

    override fun provideEventBus(): EventStore = AdEventTrackerProvider().get()

    // Both CoreComponentHolder.instance and StateHolder.adHolder must already be set.
    override fun provideClickHandler(): OnboardAdsManager = OnboardAdsManagerProvider.get()

    // AdRendererRegistryProvider keeps the first registry read from StateHolder, shared with the click handler.
    override fun provideDrawer(): AdDependencies = AdDependenciesProvider.get()

    override fun provideAnimator() = BillboardConfigProviderFactory.get()

    override fun providePlayer(): AdCallbackRegistry = AdCallbackRegistryProvider.get()

    override fun provideLayout(): ElementStateManager = ElementStateManagerProvider.get()

    override fun provideRewardedAdapter(): TapsellRewardedAdapter = TapsellRewardedAdapterProvider.get()

    override fun provideTiming(): TriggerTimeScheduler = AdTimingProvider.timingCoordinator()

    // This reuses the ElementStateManager that provideLayout returns.
    override fun provideElements(): ElementNotifiers = ElementNotifiersProvider.get()

    override fun provideLoader(): ImpressionTracker = ImpressionTrackerProvider.get()

    override fun provideAdStateMachine(): BannerBillboardAdapter = BannerBillboardAdapterProvider.get()

    // The ElementDrawer is shared with provideAnimatorSet.
    override fun provideTouch(): AdLayoutState = AdLayoutStateProvider.get()

    override fun provideAnimatorSet(): ElementDrawer = ElementDrawerProvider.get()

}
