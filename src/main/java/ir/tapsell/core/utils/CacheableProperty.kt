package ir.tapsell.core.utils

import ir.tapsell.core.CachedValue

import java.util.Arrays

import kotlin.properties.Delegates
import kotlin.properties.ReadOnlyProperty

/**
 * A function for making cacheable property.
 *
 * @param sourceProvider function that provides sources
 * @param transformer A function that takes values from given key and generates result
 *
 * @return A property delegate that provides cacheability with given sources.
 *
 */
fun <S, T> Delegates.cacheable(
    sourceProvider: () -> S,
    transformer: (S) -> T
): ReadOnlyProperty<Any?, T> = CachedValue(sourceProvider, transformer) { old, new -> old == new }

/**
 * A function for making cacheable property.
 * @param creator A function that produces an object.
 *
 * @return A property delegate that provides cacheability.
 *
 */
fun <T> Delegates.cacheable(
    keyProvider: () -> Array<out Any?>,
    creator: () -> T
): ReadOnlyProperty<Any?, T> =
    // Keys are compared by their contents
    CachedValue(keyProvider, { creator() }) { old, new -> Arrays.equals(old, new) }
