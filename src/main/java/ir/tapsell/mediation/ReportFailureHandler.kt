/*
 * Error handler for sending ad reports: it logs the throwable under the mediator and report tags,
 * then runs the supplied action.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog

internal class ReportFailureHandler(
    val onFailure: MarkStepFailedAction
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Tlog.error(
            LogTag.T_MEDIATOR, LogTag.T_REPORT,
            "Failure trying to send ad reports.",
            error
        )
        onFailure()
    }
}
