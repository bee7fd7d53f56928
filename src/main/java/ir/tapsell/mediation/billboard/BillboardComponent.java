/*
 * Component interface, extending AdapterComponent, that hands out the shared billboard objects and
 * fills in the dependencies of objects built elsewhere. BillboardInitializer pulls the rewarded,
 * interstitial, banner and native adapters from it to build its AdapterRegistry, so the return
 * types declared here decide what gets registered for each ad type.
 */
package ir.tapsell.mediation.billboard;

import ir.tapsell.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter;
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent;
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;
import ir.tapsell.mediation.billboard.ad.callback.AdCallback;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler;
import ir.tapsell.mediation.billboard.ad.element.ElementNotifiers;
import ir.tapsell.mediation.billboard.ad.event.EventStore;
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;

public interface BillboardComponent extends AdapterComponent {

    TapsellMoshi tapsellMoshi();

    CallbackReportManager provideCallbackReportManager();

    /**
     * Each inject overload takes an already built object and fills in its dependencies. There is
     * no generic overload, so a type that is not listed here cannot be passed in.
     */
    void inject(FullScreenAdActivity fullScreenAdActivity);

    void inject(CallbackCallerTask callbackCallerTask);

    void inject(WebBannerAd webBannerAd);

    void inject(ButtonElement buttonElement);

    void inject(IconElement iconElement);

    void inject(ImageElement imageElement);

    void inject(ProgressElement progressElement);

    void inject(VideoAd videoAd);

    AdEntryCleaner provideAdEntryCleaner();

    BillboardEventBus provideBillboardEventBus();

    AdStateStore provideAdStateStore();

    /**
     * The interstitial, native show registry, rewarded and banner adapter providers feed the
     * registry in BillboardInitializer, so keep their types in step with it.
     */
    InterstitialAdapter provideInterstitialAdapter();

    AdCallback provideAdCallback();

    NativeAdShowRegistry provideNativeAdShowRegistry();

    /**
     * The method is named provideTracker but it hands out the AdElementRegistry type.
     */
    AdElementRegistry provideTracker();

    EventStore provideEventStore();

    OnboardAdsManager provideOnboardAdsManager();

    AdDependencies provideAdDependencies();

    BillboardConfigProvider provideBillboardConfigProvider();

    AdCallbackRegistry provideAdCallbackRegistry();

    ElementStateManager provideElementStateManager();

    /**
     * This instance is registered for AdType.REWARDED in BillboardInitializer.
     */
    TapsellRewardedAdapter provideRewardedAdapter();

    TriggerTimeScheduler provideTriggerTimeScheduler();

    ElementNotifiers provideElementNotifiers();

    ImpressionTracker provideImpressionTracker();

    /**
     * This instance is registered for AdType.BANNER in BillboardInitializer.
     */
    BannerBillboardAdapter provideBannerAdapter();

    AdLayoutState provideAdLayoutState();

    ElementDrawer provideElementDrawer();
}
