/*
 * What the session module exposes to the SDK and its tasks: the session objects, lifecycle
 * tracking, the Sentry data provider, and the core and Sentry services it takes from other
 * components.
 */
package ir.tapsell.session.di

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.init.TapsellModuleComponent
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.sentry.Sentry
import ir.tapsell.session.ActivityLifecycleListener
import ir.tapsell.session.Session
import ir.tapsell.session.SessionSentryDataProvider
import ir.tapsell.session.SessionTracker
import ir.tapsell.session.lifecycle.AppState
import ir.tapsell.session.tasks.SessionEndDetectorTask

interface SessionComponent : TapsellModuleComponent {
    /**
     * Fills in the dependencies of a SessionEndDetectorTask that was created elsewhere.
     */
    fun inject(task: SessionEndDetectorTask)

    fun session(): Session

    fun appState(): AppState

    fun lifecycleListener(): ActivityLifecycleListener

    fun sessionProvider(): SessionTracker

    fun sentryDataProvider(): SessionSentryDataProvider

    fun tapsellStorage(): TapsellStorage

    fun taskScheduler(): TaskScheduler

    fun tapsellConfig(): CoreConfig

    fun sentry(): Sentry
}
