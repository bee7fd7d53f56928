/*
 * Handles a failed callback report send by logging the throwable under the billboard and callback
 * tags, then running the supplied action.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

internal class CallbackReportFailureHandler(private val action: CallbackFailureAction) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Tlog.error(LogTags.TAG_BILLBOARD, LogTags.TAG_CALLBACK, "Failure trying to send callback reports.", e)
        action()
    }
}
