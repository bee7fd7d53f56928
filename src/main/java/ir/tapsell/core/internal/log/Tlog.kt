/*
 * Singleton logger whose listener method wraps a plain callback in a LogHandler that passes the
 * callback a log item's fields.
 */
package ir.tapsell.core.internal.log


internal object Tlog: TapsellLogger() {
    fun addLogListener(onLog: (String?, Set<Tag>, String, Throwable?, String?, Map<String, Any?>) -> Unit) {
        addHandler(object : LogHandler {
            override fun onLog(logItem: LogItem) {
                // Levels are passed as their names, and a missing logcat level is passed as null.
                onLog(logItem.message, logItem.tags, logItem.level.name, logItem.throwable, logItem.logCatLevel?.name, logItem.logData)
            }
        })
    }
}
