package ir.tapsell.sentry

import ir.tapsell.sentry.report.SentryDataProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Collects the modules' data providers; SentryReportTask merges their data into each report.
 */
class Sentry {
    val dataProviders: MutableList<SentryDataProvider> = CopyOnWriteArrayList()

    fun registerDataProvider(dataProvider: SentryDataProvider) {
        dataProviders.add(dataProvider)
    }
}
