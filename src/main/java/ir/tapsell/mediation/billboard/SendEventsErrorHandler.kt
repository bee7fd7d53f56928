/*
 * Handles a failed event send by logging the error and then running the failure action.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog

internal class SendEventsErrorHandler(action: StepFailureAction) : (Throwable) -> Unit {
    private val onFailure = action

    override fun invoke(e: Throwable) {
        Tlog.error(LogTags.TAG_BILLBOARD, LogTags.TAG_EVENT, "Failure trying to send ad events.", e)
        onFailure()
    }
}
