package ir.tapsell.sentry

import ir.tapsell.sentry.di.SentryComponent

/**
 * Needs CoreComponentHolder to be filled first (SentryInitializer.preInitialize).
 */
internal class SentryComponentImpl : SentryComponent {
    private val sentry = Sentry()

    override fun sentry(): Sentry = sentry

    override fun reportHandler(): SentryReporter = SentryReporterProvider.get()
}
