package ir.tapsell.core.utils.common.di

/**
 * Hands out one object; callers use either [get] or invocation, and an implementation overrides
 * one of the two.
 */
interface Provider<T> {
    fun get(): T = invoke()

    operator fun invoke(): T = get()
}
