package ir.tapsell.core.internal.log

import kotlin.jvm.functions.Function6

internal object Tlog: TapsellLogger() {
    /**
     * Each call adds a handler, so registering twice delivers every item twice.
     */
    fun addLogListener(onLog: Function6<String, *, String, Throwable?, String?, *, *>) {
        addHandler(object : LogHandler {
            override fun onLog(logItem: LogItem) {
                // A null logCatLevel passes null, not a level name.
                onLog(logItem.message, logItem.tags, logItem.level.name, logItem.throwable, logItem.logCatLevel?.name, logItem.logData)
            }
        })
    }
}
