package ir.tapsell.sentry

import ir.tapsell.core.internal.ioExecutor
import ir.tapsell.core.internal.log.LogHandler
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.log.TapsellLogger
import java.util.concurrent.TimeUnit

/**
 * Sends every item logged at ERROR or WTF to Sentry, with the data of the registered providers,
 * unless it was marked doNotReportToSentry.
 * Uncaught SDK exceptions arrive here as the WTF items of TapsellCrashHandler; for those the
 * crashing thread waits a little for the report to go out.
 */
internal class SentryLogHandler(private val reporter: SentryReporter, private val sentry: Sentry) : LogHandler {
    override fun onLog(logItem: TapsellLogger.LogItem) {
        if (logItem.level < LogLevel.ERROR || !logItem.reportToSentry) return
        // The modules' data (session, mediation ...) goes with each report, then the item's own.
        val data = sentry.dataProviders.flatMap { it.provideData().entries }.associate { it.key to it.value } +
            logItem.logData.mapNotNull { (key, value) -> value?.let { key to it } }
        val sending = ioExecutor().submit {
            runCatching { reporter.report(logItem.message, logItem.level, data, logItem.throwable)?.execute() }
        }
        if (logItem.level == LogLevel.WTF) {
            runCatching { sending.get(5, TimeUnit.SECONDS) }
        }
    }
}
