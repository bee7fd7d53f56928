package ir.tapsell.sentry.report

/**
 * A module's own data for the Sentry reports.
 */
interface SentryDataProvider {
    fun provideData(): Map<String, Any>
}
