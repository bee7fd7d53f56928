/*
 * Subscribes with an onError that logs the error under the given tags; leaving out onNext
 * subscribes with a handler that does nothing.
 */
package ir.tapsell.core.utils.common.rx

import ir.tapsell.core.internal.log.Tag
import ir.tapsell.core.internal.log.Tlog

inline fun <T> Relay<T>.justDo(vararg errorLogTags: Tag, noinline onNext: ((T) -> Unit)? = null): Observer<T> =
    subscribe(
        onError = { e: Throwable ->
            Tlog.error.withTags(*errorLogTags).withError(e).log()
        },
        onNext = onNext ?: {})
