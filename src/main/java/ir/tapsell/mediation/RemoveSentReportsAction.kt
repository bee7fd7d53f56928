/*
 * Removes the sent reports from the manager's pending list, then marks the step at index as
 * succeeded in the shared holder.
 */
package ir.tapsell.mediation

import ir.tapsell.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class RemoveSentReportsAction(
    val reportManager: ReportManager,
    val reports: List<Report>,
    val holder: MultiStepActionStateHolder,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        reportManager.reports.removeAll(reports)
        // Runs after removal, so the holder sees the step done only once those reports are out of
        // the list.
        holder.onSuccess(index)
    }
}
