package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity
import ir.tapsell.mediation.billboard.ad.callback.AdCallback
import ir.tapsell.mediation.billboard.ad.draw.timing.AdTimingScheduler
import ir.tapsell.mediation.billboard.ad.element.ElementHub
import ir.tapsell.mediation.billboard.ad.event.AdEventTracker
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask

/**
 * Each method below fills a static holder on its first call and returns the held object
 * afterwards, so callers share one instance per holder. The AdEventRelays in TimelineProvider is
 * always created before any object whose constructor takes it, so all of them share the same
 * timeline.
 */
class BillboardComponentImpl : BillboardComponent {
    override fun inject(element: WebBannerAd) {
        // VideoProvider's AdActionRelays is shared by WebBannerAd, IconElement and VideoAd.
        // Whichever of them is injected first creates it.
        if (VideoProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            VideoProvider.instance = AdActionRelays(TimelineProvider.instance!!)
        }
        element.adMutationNotifier = VideoProvider.instance!!
    }

    override fun inject(element: ButtonElement) {
        // ViewProvider's AdUpdateRelays is shared by ButtonElement, ProgressElement and VideoAd,
        // where VideoAd takes it as its controller.
        if (ViewProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            ViewProvider.instance = AdUpdateRelays(TimelineProvider.instance!!)
        }
        element.updateRelays = ViewProvider.instance!!
    }

    override fun inject(element: IconElement) {
        if (VideoProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            VideoProvider.instance = AdActionRelays(TimelineProvider.instance!!)
        }
        element.mutationNotifier = VideoProvider.instance!!
    }

    override fun inject(element: ImageElement) {
        element.imageLoader = ImageLoaderProvider.provide()
    }
    override fun inject(progress: ProgressElement) {
        if (ViewProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            ViewProvider.instance = AdUpdateRelays(TimelineProvider.instance!!)
        }
        progress.updateRelays = ViewProvider.instance!!
    }

    /**
     * VideoAd takes both relays. Each is created here only if no earlier injection has already
     * created it.
     */
    override fun inject(element: VideoAd) {
        if (ViewProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            ViewProvider.instance = AdUpdateRelays(TimelineProvider.instance!!)
        }
        element.controller = ViewProvider.instance!!
        if (VideoProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            VideoProvider.instance = AdActionRelays(TimelineProvider.instance!!)
        }
        element.actionRelays = VideoProvider.instance!!
    }

    override fun inject(task: CallbackCallerTask) {
        task.networkCourier = PresenterProvider.provide()
        task.callbackReporter = CallbackReportManagerProvider.provide()
    }

    override fun provideCallbackReportManager() = CallbackReportManagerProvider.provide()

    override fun inject(activity: FullScreenAdActivity) {
        FullScreenAdActivityInjector.inject(activity)
    }

    /**
     * CoreComponentProvider.instance must be set before this call, or this throws
     * NullPointerException.
     */
    override fun tapsellMoshi() = CoreComponentProvider.instance!!.tapsellMoshi()

    override fun provideRouter(): AdEntryCleaner {
        if (AdStateProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            AdStateProvider.instance = AdEntryCleaner(TimelineProvider.instance!!)
        }
        return AdStateProvider.instance!!

    }

    override fun provideTimeline(): AdEventRelays {
        if (TimelineProvider.instance == null) {
            TimelineProvider.instance = AdEventRelays()
        }
        return TimelineProvider.instance!!
    }

    override fun provideSession(): AdStateStore {
        if (SessionProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            SessionProvider.instance = AdStateStore(TimelineProvider.instance!!)
        }
        return SessionProvider.instance!!
    }

    override fun provideBillboardAdapter(): BillboardAdapter {
        if (BillboardAdapterProvider.instance == null) {
            val loadCourier = AdLoadCourierProvider.provide()
            val showCourier = ShowCourierProvider.provide()
            // ReportProvider's ReportAdapter is shared by BillboardAdapter,
            // TapsellRewardedAdapter, BannerBillboardAdapter and NativeAdShowRegistry. The first
            // of these to be built creates it, and the rest reuse it.
            if (ReportProvider.instance == null) {
                if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
                ReportProvider.instance = ReportAdapter(TimelineProvider.instance!!)
            }
            val reportAdapter = ReportProvider.instance!!
            BillboardAdapterProvider.instance = BillboardAdapter(
                loadCourier,
                showCourier,
                reportAdapter
            )
        }
        return BillboardAdapterProvider.instance!!
    }

    override fun provideCallbackRegistry(): AdCallback {
        return CallbackProvider.provide()
    }

    override fun provideCallbackHandler(): NativeAdShowRegistry {
        if (NativeAdShowRegistryProvider.instance == null) {
            val nativeAdShowCourier = NativeAdShowCourierProvider.provide()
            if (ReportProvider.instance == null) {
                if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
                ReportProvider.instance = ReportAdapter(TimelineProvider.instance!!)
            }
            val eventEmitter = ReportProvider.instance!!
            val networkResponseHandler = AdLoadCourierProvider.provide()
            NativeAdShowRegistryProvider.instance = NativeAdShowRegistry(
                nativeAdShowCourier,
                eventEmitter,
                networkResponseHandler
            )
        }
        return NativeAdShowRegistryProvider.instance!!

    }

    override fun provideTracker(): AdElementRegistry {
        if (TrackerProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            TrackerProvider.instance = AdElementRegistry(TimelineProvider.instance!!)
        }
        return TrackerProvider.instance!!
    }

    override fun provideEventBus(): AdEventTracker {
        return AdEventTrackerProvider.provide()
    }

    override fun provideClickHandler(): OnboardAdsManager {
        if (ClickProvider.instance == null) {
            // Both CoreComponentProvider.instance and StateHolder.instance must already be set,
            // otherwise the !! below throws.
            val context = CoreComponentProvider.instance!!.context()
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            // ConfigProvider keeps the first value read from StateHolder. If StateHolder later
            // holds a different object, it does not reach anything built here.
            if (ConfigProvider.instance == null) ConfigProvider.instance = StateHolder.instance!!.instance
            ClickProvider.instance =
                OnboardAdsManager(context, TimelineProvider.instance!!, ConfigProvider.instance!!)
        }
        return ClickProvider.instance!!
    }

    override fun provideDrawer(): AdDependencies {
        if (DrawProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            // This is the same ConfigProvider value that the click handler uses.
            if (ConfigProvider.instance == null) ConfigProvider.instance = StateHolder.instance!!.instance
            DrawProvider.instance =
                AdDependencies(TimelineProvider.instance!!, ConfigProvider.instance!!)
        }
        return DrawProvider.instance!!
    }

    override fun provideAnimator() = BillboardConfigProviderFactory.provide()

    override fun providePlayer(): AdCallbackRegistry {
        if (PlayerProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            PlayerProvider.instance = AdCallbackRegistry(TimelineProvider.instance!!)
        }
        return PlayerProvider.instance!!
    }

    override fun provideLayout(): ElementStateManager {
        if (LayoutProvider.instance == null) {
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            LayoutProvider.instance = ElementStateManager(TimelineProvider.instance!!)
        }
        return LayoutProvider.instance!!
    }

    override fun provideRewardedAdapter(): TapsellRewardedAdapter {
        if (LifecycleProvider.instance == null) {
            val loadCourier = AdLoadCourierProvider.provide()
            val showCourier = ShowCourierProvider.provide()
            if (ReportProvider.instance == null) {
                if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
                ReportProvider.instance = ReportAdapter(TimelineProvider.instance!!)
            }
            val reportAdapter = ReportProvider.instance!!
            LifecycleProvider.instance = TapsellRewardedAdapter(
                loadCourier,
                showCourier,
                reportAdapter
            )
        }
        return LifecycleProvider.instance!!
    }

    override fun provideTiming(): AdTimingScheduler {
        return TimingProvider.provide()
    }

    override fun provideElements(): ElementHub {
        if (ElementProvider.instance == null) {
            // This reuses the ElementStateManager that provideLayout returns. If provideLayout has
            // not run yet, the manager is created here, and provideLayout later returns this same
            // one.
            if (LayoutProvider.instance == null) {
                if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
                LayoutProvider.instance = ElementStateManager(TimelineProvider.instance!!)
            }
            if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
            ElementProvider.instance =
                ElementHub(LayoutProvider.instance!!, TimelineProvider.instance!!)
        }
        return ElementProvider.instance!!
    }

    override fun provideLoader(): AdLifecycleCoordinator {
        return AdLifecycleCoordinatorProvider.provide()
    }

    override fun provideAdStateMachine(): BannerBillboardAdapter {
        if (BannerBillboardAdapterProvider.instance == null) {
            val loadCourier = AdLoadCourierProvider.provide()
            val showCourier = ShowCourierProvider.provide()
            if (ReportProvider.instance == null) {
                if (TimelineProvider.instance == null) TimelineProvider.instance = AdEventRelays()
                ReportProvider.instance = ReportAdapter(TimelineProvider.instance!!)
            }
            val reportAdapter = ReportProvider.instance!!
            BannerBillboardAdapterProvider.instance = BannerBillboardAdapter(
                loadCourier,
                showCourier,
                reportAdapter
            )
        }
        return BannerBillboardAdapterProvider.instance!!
    }

    override fun provideTouch(): AdLayoutState {
        if (TouchProvider.instance == null) {
            val context = CoreComponentProvider.instance!!.context()
            // The ElementDrawer is shared with provideAnimatorSet, and whichever of the two runs
            // first creates it.
            if (ElementDrawerProvider.instance == null) {
                val context1 = CoreComponentProvider.instance!!.context()
                val timing = TimingProvider.provide()
                ElementDrawerProvider.instance = ElementDrawer(context1, timing)
            }
            TouchProvider.instance = AdLayoutState(
                context,
                ElementDrawerProvider.instance!!
            )
        }
        return TouchProvider.instance!!
    }

    override fun provideAnimatorSet(): ElementDrawer {
        if (ElementDrawerProvider.instance == null) {
            val context = CoreComponentProvider.instance!!.context()
            val timing = TimingProvider.provide()
            ElementDrawerProvider.instance = ElementDrawer(context, timing)
        }
        return ElementDrawerProvider.instance!!
    }

}
