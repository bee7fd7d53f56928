/*
 * Callbacks that an Observer forwards subscription, each value and errors to.
 */
package ir.tapsell.core.utils.common.rx

data class Executor<T>(
    val onSubscribe: (() -> Unit)? = null,
    val onNext: (T) -> Unit,
    val onError: (Throwable) -> Unit
)
