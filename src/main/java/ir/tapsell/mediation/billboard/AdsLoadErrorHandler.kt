/*
 * Logs a failed ad fetch and reports one failure to the listener for each ad still counted as
 * remaining, so a counter holding 3 yields three failures.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

import kotlin.jvm.internal.Ref

internal class AdsLoadErrorHandler(
    private val remaining: Ref.IntRef, private val listener: LoadCallback
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Tlog.error(LogTags.TAG_BILLBOARD, "Error trying to fetch new ads", it)
        repeat(remaining.element) { _ ->
            listener.onFailure("Error trying to fetch new ads: ${it.message}")
        }
    }
}
