package ir.tapsell.sentry

import ir.tapsell.core.internal.ioExecutor
import ir.tapsell.core.internal.log.LogHandler
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.log.TapsellLogger
import java.util.concurrent.TimeUnit

/**
 * Sends every item logged at ERROR or WTF to Sentry, unless it was marked doNotReportToSentry.
 * Uncaught SDK exceptions arrive here as the WTF items of TapsellCrashHandler; for those the
 * crashing thread waits a little for the report to go out.
 */
internal class SentryLogHandler(private val reporter: SentryReporter) : LogHandler {
    override fun onLog(logItem: TapsellLogger.LogItem) {
        if (logItem.level < LogLevel.ERROR || !logItem.reportToSentry) return
        val data = logItem.logData.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
        val sending = ioExecutor().submit {
            runCatching { reporter.report(logItem.message, logItem.level, data, logItem.throwable)?.execute() }
        }
        if (logItem.level == LogLevel.WTF) {
            runCatching { sending.get(5, TimeUnit.SECONDS) }
        }
    }
}
