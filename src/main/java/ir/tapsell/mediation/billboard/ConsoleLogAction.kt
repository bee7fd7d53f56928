/*
 * Turns one WebView console message into a log entry tagged as billboard JavaScript output and
 * logs it when invoked. Being a plain function, it can be handed to an executor.
 */
package ir.tapsell.mediation.billboard

import android.webkit.ConsoleMessage
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.log.Tag
import ir.tapsell.core.internal.log.Tlog

internal class ConsoleLogAction(val consoleMessage: ConsoleMessage) : () -> Unit {
    override fun invoke() {
        // TIP becomes TRACE and LOG becomes INFO, and any level not listed falls back to WARN. The
        // script source and line go in extras.
        Tlog.LogItem(
            message = consoleMessage.message(),
            tag = linkedSetOf(LogTags.TAG_BILLBOARD, LogTags.TAG_JAVASCRIPT),
            level = when (consoleMessage.messageLevel()) {
                ConsoleMessage.MessageLevel.TIP -> LogLevel.TRACE
                ConsoleMessage.MessageLevel.LOG -> LogLevel.INFO
                ConsoleMessage.MessageLevel.WARNING -> LogLevel.WARN
                ConsoleMessage.MessageLevel.ERROR -> LogLevel.ERROR
                ConsoleMessage.MessageLevel.DEBUG -> LogLevel.DEBUG
                else -> LogLevel.WARN
            },
            extras = mapOf(
                "SourceId" to consoleMessage.sourceId(),
                "LineNumber" to consoleMessage.lineNumber(),
            ),
        ).log()
    }
}
