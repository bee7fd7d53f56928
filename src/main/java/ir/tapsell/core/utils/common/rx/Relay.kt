/*
 * Push stream built by hand: values passed to onNext go to a snapshot of the subscribed observers,
 * each wrapping its own callbacks. debounce, throttleLast, filter and emitEvery only record
 * settings on the relay; the next subscribe call hands them to the new Observer and then resets
 * them.
 */
package ir.tapsell.core.utils.common.rx

import ir.tapsell.core.Debouncer
import ir.tapsell.core.TagRefresher
import ir.tapsell.core.internal.TapsellExecutor
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.utils.common.Time

abstract class Relay<T> : Consumer<T> {


    private var observers: MutableList<Observer<T>> = mutableListOf()
    private var filters: MutableList<Filter<T>> = mutableListOf()
    private var onEvery = 1
    private var debouncer: Debouncer? = null
    private var throttler: TagRefresher? = null

    /**
     * Builds the observer from the settings chained since the last subscribe; subscribing then
     * resets those settings. The observer is returned, so that it can be unsubscribed.
     */
    fun subscribe(
        onSubscribe: (() -> Unit)? = null,
        onError: (Throwable) -> Unit,
        onNext: (T) -> Unit
    ): Observer<T> =
        Observer(
            on = Executor(onSubscribe, onNext, onError),
            filters = filters,
            debouncer = debouncer,
            throttler = throttler,
            bulkCount = onEvery
        ).also { subscribe(it) }

    fun unsubscribe(observer: Observer<T>) {
        observers.remove(observer)
    }

    open fun subscribe(observer: Observer<T>) {
        // Assigns a fresh list instead of calling clear(), because the previous list was handed to
        // the observer just built and that observer must keep its filters.
        filters = mutableListOf()
        debouncer = null
        throttler = null
        onEvery = 1
        observers.add(observer)
        // An exception thrown from onSubscribe goes to the same observer's onError instead of
        // reaching the caller.
        try {
            observer.onSubscribe()
        } catch (e: Throwable) {
            observer.onError(e)
        }
    }

    fun debounce(interval: Time): Relay<T> {
        debouncer = Debouncer(cpuExecutor() as TapsellExecutor, interval, null)
        return this
    }

    fun throttleLast(interval: Time): Relay<T> {
        throttler = TagRefresher(cpuExecutor() as TapsellExecutor, interval, null)
        return this
    }

    fun filter(checker: (T) -> Boolean): Relay<T> {
        filters.add(Filter(checker))
        return this
    }

    fun emitEvery(onEvery: Int): Relay<T> {
        this.onEvery = onEvery
        return this
    }

    fun onNext(arg: T) {
        // Iterates a copy so that observers can subscribe or unsubscribe from inside a callback;
        // one observer's exception goes to its own onError, and the rest still receive the value.
        observers.toList().forEach {
            try {
                it.onNext(arg)
            } catch (e: Throwable) {
                it.onError(e)
            }
        }
    }
}
