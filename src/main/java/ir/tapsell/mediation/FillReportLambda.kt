package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

/**
 * Turns a finished request into a fill report queued in the manager.
 */
class FillReportLambda(private val reportManager: ReportManager) : (RequestResult) -> Unit {
    override fun invoke(result: RequestResult) {
        val requestResult = result
        val requestInfo = requestResult.requestInfo
        // Report.Fill takes these positionally, so the argument order must match its constructor.
        reportManager.addReport(
            Report.Fill(
                requestInfo.requestId,
                requestInfo.zoneId,
                requestInfo.sdkConfigId,
                requestInfo.connectionType,
                requestResult.filledNetwork,
                requestResult.filledSubNetwork,
                requestResult.requestResponseLatency,
                requestInfo.waterfallId,
                requestResult.waterfallResult,
                if (requestResult.filled) FillStatus.FILLED else FillStatus.FAILURE
            )
        )
    }
}
