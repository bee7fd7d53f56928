package ir.tapsell.sentry

import ir.tapsell.sentry.report.SentryDataProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Collects the modules' data providers, whose data goes with each error report and each
 * SentryReportTask report.
 */
class Sentry {
    val dataProviders: MutableList<SentryDataProvider> = CopyOnWriteArrayList()

    fun registerDataProvider(dataProvider: SentryDataProvider) {
        dataProviders.add(dataProvider)
    }
}
