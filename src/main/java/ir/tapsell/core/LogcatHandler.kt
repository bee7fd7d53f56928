/*
 * Forwards the SDK's log items to Android logcat as one LogHandler. onLog filters each item
 * against a threshold, builds a tag and a message, and then calls the android.util.Log method that
 * matches the item's level. In development mode the threshold drops to TRACE and tag names and log
 * data are always added; otherwise CoreConfig sets the threshold and decides whether they are
 * shown.
 */
package ir.tapsell.core

import android.util.Log
import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.development
import ir.tapsell.core.internal.log.LogHandler
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.log.TapsellLogger

internal class LogcatHandler(
        private val config: CoreConfig,
) : LogHandler {

    override fun onLog(logItem: TapsellLogger.LogItem) {
        val configuredLogLevel = if (development()) LogLevel.TRACE else config.logcatLogLevel
        // An item's logCatLevel, when set, overrides its level for this filter and for the Log
        // call chosen below. Levels compare as enum values, so an item passes when its level is at
        // or after the threshold in LogLevel's declaration order.
        if (configuredLogLevel <= (logItem.logCatLevel ?: logItem.level)) {
            // Only the joined tag names are cut to 23 characters, and the T_TAPSELL prefix is
            // added before them. For example, tags NETWORK and ADS give "T_TAPSELL NETWORK , ADS".
            val tag =
                    if (development() || config.logcatLogDataEnabled) {
                        "${LogTag.T_TAPSELL.name} ${logItem.tags
                            .joinToString(separator = " , ",
                                    transform = { it.name })
                            .take(23)}"
                    } else {
                        LogTag.T_TAPSELL.name
                    }
            var message = logItem.message
            val throwable = logItem.throwable
            // logCatForceDataInclusion adds the log data even when tag names stay hidden, so data
            // and tag detail are switched separately.
            if (development() || config.logcatLogDataEnabled || logItem.logCatForceDataInclusion) {
                message = "$message  ${logItem.logData}"
            }

            val logCatLevel = logItem.logCatLevel ?: logItem.level
            // Without a throwable, a null message is logged as an empty string.
            if (throwable == null) {
                when (logCatLevel) {
                    LogLevel.TRACE -> Log.v(tag, message ?: "")
                    LogLevel.DEBUG -> Log.d(tag, message ?: "")
                    LogLevel.INFO -> Log.i(tag, message ?: "")
                    LogLevel.WARN -> Log.w(tag, message ?: "")
                    LogLevel.ERROR -> Log.e(tag, message ?: "")
                    LogLevel.WTF -> Log.wtf(tag, message ?: "")
                }
            } else {
                when (logCatLevel) {
                    LogLevel.TRACE -> Log.v(tag, message, throwable)
                    LogLevel.DEBUG -> Log.d(tag, message, throwable)
                    LogLevel.INFO -> Log.i(tag, message, throwable)
                    LogLevel.WARN -> Log.w(tag, message, throwable)
                    LogLevel.ERROR -> Log.e(tag, message, throwable)
                    // A null message here uses the wtf overload that logs only the throwable.
                    LogLevel.WTF -> {
                        if (message == null) {
                            Log.wtf(tag, throwable)
                        } else {
                            Log.wtf(tag, message, throwable)
                        }
                    }
                }
            }
        }
    }
}
