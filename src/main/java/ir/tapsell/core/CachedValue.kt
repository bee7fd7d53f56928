package ir.tapsell.core

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Read-only property delegate that caches the [transformer] result for the value returned by
 * [sourceProvider]. The source is fetched on every read; the cached value is recomputed when
 * nothing is cached yet or when [comparator] reports that the previous and current source differ.
 */
class CachedValue<S, T>(
    private val sourceProvider: () -> S,
    private val transformer: (S) -> T,
    private val comparator: (S?, S) -> Boolean,
) : ReadOnlyProperty<Any?, T> {

    private var cachedSource: S? = null
    private var cachedValue: T? = null
    private var cacheFilled: Boolean = false

    /**
     * Example: with sources 1, 1, 2 and an equality comparator, transformer runs twice.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val source = sourceProvider()
        // The flag, not a null check, marks the cache as filled, so null sources and results are
        // cached too.
        if (!cacheFilled ||
            (cacheFilled && !comparator(cachedSource, source))) {
            cachedSource = source
            cachedValue = transformer(source)
            cacheFilled = true
        }
        // The cast holds because cacheFilled means cachedValue came from transformer, even when T
        // is nullable.
        @Suppress("UNCHECKED_CAST")
        return cachedValue as T
    }
}
