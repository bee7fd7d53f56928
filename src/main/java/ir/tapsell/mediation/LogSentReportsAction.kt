/*
 * Logs a per-type count of the sent reports, then runs the removal action so they leave the
 * pending list.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.report.Report

internal class LogSentReportsAction(val reports: List<Report>, private val onSent: RemoveSentReportsAction) : () -> Unit {
    override fun invoke() {
        // Counts are keyed by class name, e.g. two Fill and one Refill reports log {Fill=2,
        // Refill=1}.
        Tlog.debug(LogTag.T_MEDIATOR,
            LogTag.T_REPORT,
            "Reports were successfully sent.",
            "Count" to reports.groupBy { it::class.simpleName }.mapValues { it.value.size }
        )
        onSent()
    }
}
