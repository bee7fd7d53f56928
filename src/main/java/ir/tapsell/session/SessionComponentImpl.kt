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
 * sentry components in SessionDependencies on every call.
 */
class SessionComponentImpl : SessionComponent {
    override fun inject(task: SessionEndDetectorTask) = SessionEndDetectorInjector().inject(task)

    override fun session(): Session = SessionInstanceProvider.get()

    override fun appState(): AppState = AppStateProvider.get()

    override fun lifecycleListener(): ActivityLifecycleListener =
        ActivityLifecycleListenerProvider.get()

    override fun sessionProvider(): SessionTracker = SessionProvider.get()

    override fun sentryDataProvider(): SessionSentryDataProvider =
        SessionSentryDataProviderHolder.get()

    override fun tapsellStorage(): TapsellStorage = SessionDependencies.coreComponent.tapsellStorage()

    override fun taskScheduler(): TaskScheduler = SessionDependencies.coreComponent.taskScheduler()

    override fun tapsellConfig(): CoreConfig = SessionDependencies.coreComponent.tapsellConfig()

    override fun sentry(): Sentry = SessionDependencies.sentryComponent.sentry()
}
