/*
 * Sets up the session component in two phases. preInitialize fetches the core and sentry
 * components, stores them in ComponentHolder and creates the session component. It then registers
 * the component's activity listener with the application and publishes the component to
 * TapsellInternals. postInitialize must run afterwards, because sessionComponent is lateinit and
 * is set only in preInitialize. It sets up app state, wires foreground changes and activity resume
 * and pause events to their handlers, and registers the session's sentry data provider.
 */
package ir.tapsell.session

import android.app.Application
import android.content.Context
import ir.tapsell.core.di.CoreComponent
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.init.ComponentNotAvailableException
import ir.tapsell.core.internal.init.TapsellComponentInitializer
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.sentry.di.SentryComponent
import ir.tapsell.session.di.SessionComponent

class SessionInitializer : TapsellComponentInitializer() {

    lateinit var sessionComponent: SessionComponentImpl

    override fun postInitialize(context: Context) {
        sessionComponent.appState().initAppState()
        val sessionProvider = sessionComponent.sessionProvider()

        // A false foreground value goes to SessionEndScheduler and a true value goes to
        // SessionEndCanceler, so each change either schedules or cancels the session end.
        sessionProvider.foregroundRelay.filter { !it }.justDo(
            onNext = SessionEndScheduler(sessionProvider)
        )
        sessionProvider.foregroundRelay.filter { it }.justDo(
            onNext = SessionEndCanceler(sessionProvider)
        )

        // Each activity stream has its own error handler next to its event handler.
        sessionProvider.appLifecycleNotifier.onActivityResumed().subscribe(onError = ActivityResumeErrorHandler(sessionProvider), onNext = ActivityResumeHandler(sessionProvider))
        sessionProvider.appLifecycleNotifier.onActivityPaused()
            .subscribe(onError = ActivityDurationErrorHandler(sessionProvider), onNext = ActivityDurationUpdater(sessionProvider))

        val sessionSentryDataProvider = sessionComponent.sentryDataProvider()
        sessionSentryDataProvider.sentry.registerDataProvider(sessionSentryDataProvider)
    }

    override fun preInitialize(context: Context) {
        // Core and sentry must already be registered; if either is missing, initialization stops
        // with ComponentNotAvailableException.
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java) ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = TapsellInternals.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")

        ComponentHolder.coreComponent = coreComponent
        ComponentHolder.sentryComponent = sentryComponent
        sessionComponent = SessionComponentImpl()

        // Activity callbacks are registered on the Application, so the context is cast; the cast
        // throws if applicationContext is not an Application.
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(sessionComponent.lifecycleListener())

        TapsellInternals.registerComponent(TapsellInternals.SESSION, SessionComponent::class.java,sessionComponent)
    }
}
