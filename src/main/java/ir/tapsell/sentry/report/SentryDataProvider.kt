package ir.tapsell.sentry.report

/**
 * A module's own data for the periodic Sentry report.
 */
interface SentryDataProvider {
    fun provideData(): Map<String, Any>
}
