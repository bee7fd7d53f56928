/*
 * Connects the Tapsell billboard ad network to mediation in two steps. buildComponent checks that
 * the Sentry component is present, registers the billboard JSON types with core's Moshi and fills
 * global holders: CoreComponentHolder, OnboardAdFactoryProvider, StateHolder and MarkerHolder. It
 * then returns a new BillboardComponentImpl. initialize reads the billboard config to schedule
 * config fetches and subscribes the component's managers to ad state events. It also sets up
 * debounced posting of events and callback reports, then reports success with the subclass's
 * adapter registry.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.utils.common.days
import ir.tapsell.core.utils.common.millis
import ir.tapsell.core.utils.common.minutes
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask
import ir.tapsell.mediation.billboard.tasks.EventPosterTask
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sentry.di.SentryComponent

internal abstract class AbstractBillboardInitializer : AdapterInitializer<BillboardComponent>() {
    /**
     * Supplied by each concrete initializer; its result is what initialize hands to
     * listener.onSuccess as its last step.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    override val componentType: Class<BillboardComponent> = BillboardComponent::class.java
    override val adNetwork: AdNetwork.Name = AdNetwork.Name.Tapsell

    override fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): BillboardComponent {
        // Only a presence check: the returned component is discarded, and a missing Sentry
        // component aborts the build with ComponentNotAvailableException.
        TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")

        // Done before anything is created, so billboard types can be parsed by the shared Moshi
        // instance.
        core.tapsellMoshi().enhance(JsonTypeRegistry)
        CoreComponentHolder.instance = core

        // An already-set OnboardAdFactoryProvider.instance is kept; OnboardAdFactory is created only when
        // none is set.
        if (OnboardAdFactoryProvider.instance == null) {
            OnboardAdFactoryProvider.instance = OnboardAdFactory()
        }
        val factory = checkNotNull(OnboardAdFactoryProvider.instance)

        // Every build replaces the ad holder, using whichever factory is in
        // OnboardAdFactoryProvider.
        StateHolder.adHolder = BillboardAdHolder(factory)
        MarkerHolder.marker = EmptyMarker()

        return BillboardComponentImpl()
    }

    override fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    ) {
        BillboardName.name = config.key
        
        val billboardComponent = component
        
        val configProvider = billboardComponent.provideBillboardConfigProvider()
        val billboardConfig = configProvider.billboardConfig
        
        // Periodic refresh runs only when configUpdateEnabled is true (default false), every
        // configUpdateInterval (default one day); otherwise a periodic fetch scheduled under
        // "billboard_config_fetch_task" is cancelled.
        if (billboardConfig.getBoolean("configUpdateEnabled", false)) {
            val interval = billboardConfig.getTime(
                "configUpdateInterval",
                days(1)
            )
            configProvider.taskScheduler.schedulePeriodicTask(
                BillboardConfigFetchTask.ConfigFetchPeriodicOptions(interval)
            )
        } else {
            configProvider.taskScheduler.cancelTask("billboard_config_fetch_task")
        }
        
        configProvider.coreLifecycle.waitForUserIdAvailability(
            UserIdChangeHandler(configProvider)
        )
        billboardConfig.onConfigUpdate(ConfigCaptureScheduler(configProvider))
        // The one-time fetch is scheduled on every initialize, whether periodic refresh is enabled
        // or not.
        configProvider.taskScheduler.scheduleTask(BillboardConfigFetchTask.ConfigFetchOneTimeOptions)

        val onboardManager = billboardComponent.provideOnboardAdsManager()
        // Each onboard lifecycle event (trigger, shown, closed, paused, failed, destroy) is routed
        // to a handler that holds the same manager.
        onboardManager.stateNotifier.triggerRelay.justDo(onNext = ShowAdCallback(onboardManager))
        onboardManager.stateNotifier.onShown(PageResumeAction(onboardManager))
        onboardManager.stateNotifier.onClosed(NextPageInvoker(onboardManager))
        onboardManager.stateNotifier.onPaused(PauseAdAction(onboardManager))
        onboardManager.stateNotifier.onFailed(OnboardShowFailureHandler(onboardManager))
        onboardManager.stateNotifier.onDestroy(DestroyAdLambda(onboardManager))

        val loadCourier = billboardComponent.provideImpressionTracker()
        loadCourier.adStateNotifier.triggerRelay.justDo(onNext = AdIdImpressionCallback(loadCourier))
        
        val stateStore = billboardComponent.provideAdStateStore()
        // Dropping the destroyed ad's entry keeps back-button callbacks from piling up for ads
        // that no longer exist.
        stateStore.adStateNotifier.onDestroy { 
            stateStore.adStates.remove(it) 
        }

        val callbackRegistry = billboardComponent.provideAdCallbackRegistry()
        callbackRegistry.adStateNotifier.onDestroy(RemoveAdCallback(callbackRegistry))

        val dependencies = billboardComponent.provideAdDependencies()
        dependencies.adStateNotifier.onDismissed(RewardTrigger(dependencies))

        val eventManager = billboardComponent.provideEventStore()
        // Bursts of event changes are collapsed: with the default eventDebounceTime of 300 ms,
        // five changes 100 ms apart give one EventPostScheduler call 300 ms after the last one.
        eventManager.changes
            .debounce(
                eventManager.billboardConfig
                    .getTime(
                        "eventDebounceTime",
                        millis(300)
                    )
            )
            .justDo(onNext = EventPostScheduler(eventManager))
        
        eventManager.adStateNotifier.apply {
            this.loadedRelay.justDo(onNext = ImpressionEventReporter(eventManager))
            this.onFailed(FailureEventReporter(eventManager))
            this.onClick(ClickEventReporter(eventManager))
            this.onDismissed(ClosureEventReporter(eventManager))
        }
        
        // Events already stored are posted right away, with eventRequestRetryCount retries
        // (default 2), without waiting for a new change to pass the debounce.
        if (!eventManager.storedEvents.isEmpty()) {
            val retryCount = eventManager.billboardConfig
                .getInteger("eventRequestRetryCount", 2)
            
            val options = EventPosterTask.Options(retryCount)
            eventManager.taskScheduler.scheduleTask(options)
        }

        val adCallback = billboardComponent.provideAdCallback()
        adCallback.stateNotifier.triggerRelay.justDo(onNext = ShowOnboardAdHandler(adCallback))

        val reportManager = billboardComponent.provideCallbackReportManager()
        // Reports are batched with a long quiet window (callbackReportDebounceTime, default three
        // minutes) before a post is scheduled.
        reportManager.reportRelay
            .debounce(
                reportManager.billboardConfig
                    .getTime("callbackReportDebounceTime", minutes(3)),
            )
            .justDo(onNext = CallbackReportScheduler(reportManager))
        
        // Reports already stored are sent immediately instead of waiting for the debounce window.
        if (!reportManager.storedReports.isEmpty()) {
            reportManager.taskScheduler.scheduleTask(CallbackReportPosterTask.Options)
        }

        // Success is reported only when every step above has returned without throwing.
        listener.onSuccess(createAdapterRegistry())
    }
}
