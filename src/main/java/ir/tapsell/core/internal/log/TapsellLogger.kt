/*
 * Builds log items through level shortcuts or chained builders and passes each finished item to
 * the registered handlers on the calling thread. Items that share an aggregation key are parked in
 * a shared map under a lock. The first such item schedules a single summary item, which carries
 * all the parked items and is dispatched once its delay has passed.
 */
package ir.tapsell.core.internal.log

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Builds log items and hands each one to every registered [LogHandler].
 *
 * Items come from the level functions (a tag, up to two more tags, a message, an optional error and
 * data pairs) or from the builder properties [trace] to [wtf], finished with [LogItem.log].
 */
open class TapsellLogger {
    /**
     * Copy-on-write, so addHandler may run while another thread is dispatching. A dispatch goes
     * through the handlers present when it began.
     */
    private val handlers = CopyOnWriteArrayList<LogHandler>()
    /**
     * Maps an aggregation key to the items held for it. It is read and changed only inside
     * synchronized(aggregations).
     */
    private val aggregations = mutableMapOf<String, MutableList<LogItem>>()

    fun addHandler(handler: LogHandler) {
        handlers.add(handler)
    }

    /**
     * Each access builds a new item, so two reads of trace never share state.
     */
    val trace: LogItem get() = LogItem(level = LogLevel.TRACE)
    val debug: LogItem get() = LogItem(level = LogLevel.DEBUG)
    val info: LogItem get() = LogItem(level = LogLevel.INFO)
    val warn: LogItem get() = LogItem(level = LogLevel.WARN)
    val error: LogItem get() = LogItem(level = LogLevel.ERROR)
    val wtf: LogItem get() = LogItem(level = LogLevel.WTF)

    fun trace(tag: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.TRACE, listOf(tag), message, null, pairs)

    fun trace(tag: Tag, keyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.TRACE, listOf(tag, keyword), message, null, pairs)

    fun trace(tag: Tag, keyword: Tag, subKeyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.TRACE, listOf(tag, keyword, subKeyword), message, null, pairs)

    fun debug(tag: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.DEBUG, listOf(tag), message, null, pairs)

    fun debug(tag: Tag, keyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.DEBUG, listOf(tag, keyword), message, null, pairs)

    fun debug(tag: Tag, keyword: Tag, subKeyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.DEBUG, listOf(tag, keyword, subKeyword), message, null, pairs)

    fun info(tag: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.INFO, listOf(tag), message, null, pairs)

    fun info(tag: Tag, keyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.INFO, listOf(tag, keyword), message, null, pairs)

    fun info(tag: Tag, keyword: Tag, subKeyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.INFO, listOf(tag, keyword, subKeyword), message, null, pairs)

    fun warn(tag: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.WARN, listOf(tag), message, null, pairs)

    fun warn(tag: Tag, keyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.WARN, listOf(tag, keyword), message, null, pairs)

    fun warn(tag: Tag, keyword: Tag, subKeyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.WARN, listOf(tag, keyword, subKeyword), message, null, pairs)

    fun error(tag: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag), message, null, pairs)

    fun error(tag: Tag, keyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag, keyword), message, null, pairs)

    fun error(tag: Tag, keyword: Tag, subKeyword: Tag, message: String, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag, keyword, subKeyword), message, null, pairs)

    fun error(tag: Tag, message: String, error: Throwable?, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag), message, error, pairs)

    fun error(tag: Tag, keyword: Tag, message: String, error: Throwable?, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag, keyword), message, error, pairs)

    fun error(tag: Tag, keyword: Tag, subKeyword: Tag, message: String, error: Throwable?, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.ERROR, listOf(tag, keyword, subKeyword), message, error, pairs)

    fun wtf(tag: Tag, message: String, throwable: Throwable?, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.WTF, listOf(tag), message, throwable, pairs)

    fun wtf(tag: Tag, keyword: Tag, message: String, throwable: Throwable?, vararg pairs: Pair<String, Any?>) =
        log(LogLevel.WTF, listOf(tag, keyword), message, throwable, pairs)

    private fun log(level: LogLevel, tags: List<Tag>, message: String, error: Throwable?, pairs: Array<out Pair<String, Any?>>) {
        // The tags become an ordered set, so a repeated tag is kept once. The pairs become a map
        // in which a later pair with the same key wins.
        LogItem(message, LinkedHashSet(tags), level, pairs.toMap()).apply { error?.let { withError(it) } }.log()
    }

    private fun dispatch(item: LogItem) {
        // Handlers run in registration order, on the thread that logged or, for an aggregated
        // summary, on the scheduled thread.
        handlers.forEach { it.onLog(item) }
    }

    /**
     * One log entry. The builder functions return the item itself, so calls chain up to [log].
     */
    inner class LogItem(
        message: String? = null,
        tag: Set<Tag> = emptySet(),
        val level: LogLevel,
        extras: Map<String, Any?> = emptyMap(),
    ) {
        var message: String? = message
            private set
        /**
         * The tags and the data are copied from the constructor arguments, so builder calls never
         * change the caller's set or map. LinkedHashSet and LinkedHashMap keep insertion order.
         */
        val tags: MutableSet<Tag> = LinkedHashSet(tag)
        var throwable: Throwable? = null
            private set
        var logCatLevel: LogLevel? = null
            private set
        val logData: MutableMap<String, Any?> = LinkedHashMap(extras)
        var logCatForceDataInclusion: Boolean = false
            private set
        var reportToSentry: Boolean = true
            private set

        /** In an aggregated item, the items gathered under its key. */
        var logs: List<LogItem> = emptyList()
            private set
        /**
         * Set by aggregate. Only the first item logged under a key uses its time and block; later
         * items are just added to logs.
         */
        private var aggregation: Pair<String, Time>? = null
        private var summary: (LogItem.() -> Unit)? = null

        fun message(message: String) = apply { this.message = message }
        fun withTag(tag: Tag) = apply { tags.add(tag) }
        fun withTags(vararg tags: Tag) = apply { this.tags.addAll(tags) }
        fun withError(throwable: Throwable) = apply { this.throwable = throwable }
        fun withData(key: String, value: Any?) = apply { logData[key] = value }
        fun useLogCatLevel(level: LogLevel) = apply { logCatLevel = level }
        fun forceLogCatLogDataInclusion() = apply { logCatForceDataInclusion = true }
        fun doNotReportToSentry() = apply { reportToSentry = false }

        /**
         * Items logged under the same [key] within [time] of the first one are held back; once
         * [time] has passed, one item built by [block] (with the held items in [logs]) is logged
         * in their place.
         */
        fun aggregate(key: String, time: Time, block: LogItem.() -> Unit) = apply {
            aggregation = key to time
            summary = block
        }

        fun log() {
            // Without aggregate, the item goes straight to the handlers.
            val (key, time) = aggregation ?: return dispatch(this)
            synchronized(aggregations) {
                // A key that is already pending only gains this item; nothing is dispatched now.
                aggregations[key]?.let { it.add(this); return }
                // This item opens the round and is itself the first entry of the held list.
                aggregations[key] = mutableListOf(this)
            }
            cpuExecutor(time) {
                // Taking the list out under the lock ends the round, so items logged after this
                // start a new one.
                val held = synchronized(aggregations) { aggregations.remove(key).orEmpty() }
                // The summary is a fresh item that copies this first item's message, tags, level,
                // data and flags. It has no aggregation, so dispatch sends it at once. For
                // example, three items under key "sync" within time yield one summary whose logs
                // has three entries.
                val item = LogItem(message, tags, level, logData)
                item.throwable = throwable
                item.logCatLevel = logCatLevel
                item.logCatForceDataInclusion = logCatForceDataInclusion
                item.reportToSentry = reportToSentry
                item.logs = held
                // block runs before dispatch, so it can read logs to rewrite the message or data.
                summary?.invoke(item)
                dispatch(item)
            }
        }
    }
}
