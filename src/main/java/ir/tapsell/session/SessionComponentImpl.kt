/*
 * Implements SessionComponent by handing out the module's shared session objects and by forwarding
 * storage, scheduling, config and sentry requests to the core and sentry components.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.sentry.Sentry
import ir.tapsell.session.di.SessionComponent
import ir.tapsell.session.lifecycle.AppState
import ir.tapsell.session.tasks.SessionEndDetectorTask

/**
 * Holds no state of its own: each accessor returns a shared provider or reads from the core and
 * sentry components in ComponentHolder on every call.
 */
class SessionComponentImpl : SessionComponent {
    /**
     * Builds a new SessionEndDetectorInjector on each call, and that injector fills the task's
     * fields from the shared providers.
     */
    override fun inject(task: SessionEndDetectorTask) = SessionEndDetectorInjector().injectFields(task)

    override fun session(): Session = SessionProvider.get()

    override fun appState(): AppState = AppStateProvider.get()

    override fun lifecycleListener(): ActivityLifecycleListener =
        ActivityLifecycleListenerProvider.get()

    /**
     * Returns the tracker held by the Session from SessionProvider, which is the same source
     * SessionEndDetectorInjector uses.
     */
    override fun sessionProvider(): SessionTracker = SessionProvider.get().sessionProvider

    override fun sentryDataProvider(): SessionSentryDataProvider =
        SessionSentryDataProviderHolder.get()

    override fun tapsellStorage(): TapsellStorage = ComponentHolder.coreComponent.tapsellStorage()

    override fun taskScheduler(): TaskScheduler = ComponentHolder.coreComponent.taskScheduler()

    override fun tapsellConfig(): CoreConfig = ComponentHolder.coreComponent.tapsellConfig()

    override fun sentry(): Sentry = ComponentHolder.sentryComponent.sentry()
}
