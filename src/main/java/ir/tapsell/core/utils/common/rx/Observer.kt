/*
 * Per-subscriber delivery stage between a Relay and its callbacks. Each value must first pass
 * every filter, then goes through exactly one of debouncing, throttling or bulk counting, tried in
 * that order. The debouncer and throttler report back through callbacks set in init, and those
 * callbacks emit the latest value kept in currentElement.
 */
package ir.tapsell.core.utils.common.rx

import ir.tapsell.core.DebounceAction
import ir.tapsell.core.Debouncer
import ir.tapsell.core.TagRefreshTask
import ir.tapsell.core.TagRefresher
import ir.tapsell.core.utils.common.IdGenerator

class Observer<T>(
    private val on: Executor<T>,
    private val filters: List<Filter<T>> = emptyList(),
    private val debouncer: Debouncer? = null,
    private val throttler: TagRefresher? = null,
    private val bulkCount: Int = 1
) {
    private var count = 0
    private var currentElement: T? = null

    /**
     * Each Debouncer or TagRefresher is created for a single subscribe call, so wiring its
     * callback here ties it to this observer alone.
     */
    init {
        debouncer?.callback = {
            val e = currentElement
            if (e != null) {
                on.onNext.invoke(e)
            }
        }
        // Emits the pending value once and clears it; with nothing pending, it only clears
        // lastValue.
        throttler?.callback = callback@{
            if (currentElement == null) {
                throttler?.lastValue = null
                return@callback
            }
            on.onNext.invoke(currentElement!!)
            currentElement = null
        }
    }

    private fun shouldCall(arg: T): Boolean {
        filters.forEach {
            if (!it.checker.invoke(arg)) {
                return false
            }
        }
        return true
    }

    fun onError(exception: Throwable) {
        on.onError.invoke(exception)
    }

    fun onNext(arg: T) {
        if (!shouldCall(arg)) return
        when {
            debouncer != null -> {
                currentElement = arg
                // A newer id supersedes any pending emission
                val id = IdGenerator.generateCustomId(6)
                debouncer.key = id
                debouncer.executor.schedule(debouncer.debounceTime, DebounceAction(debouncer, id))
            }
            throttler != null -> {
                currentElement = arg
                // Only schedule when no emission is pending
                if (throttler.lastValue == null) {
                    val id = IdGenerator.generateCustomId()
                    throttler.lastValue = id
                    throttler.executor.schedule(throttler.interval, TagRefreshTask(throttler, id))
                }
            }
            // Emits every bulkCount-th value and drops the ones in between: with 3, values one and
            // two are dropped and the third is delivered; a bulkCount of zero or less never
            // matches.
            bulkCount == ++count -> {
                count = 0
                on.onNext.invoke(arg)
            }
        }
    }

    fun onSubscribe() {
        on.onSubscribe?.invoke()
    }
}
