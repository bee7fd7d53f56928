/*
 * Removes the given reports from the manager's stored list, including every equal entry, then
 * marks the numbered step successful on the shared state holder.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

internal class ReportRemovalAction(
    private val reportManager: CallbackReportManager,
    private val reports: List<UrlCallbackReport>,
    private val stateHolder: MultiStepActionStateHolder,
    private val step: Int,
) : () -> Unit {
    override fun invoke() {
        reportManager.storedReports.removeAll(reports)
        stateHolder.onSuccess(step)
    }
}
