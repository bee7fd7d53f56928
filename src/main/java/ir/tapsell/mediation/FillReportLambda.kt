/*
 * Turns a finished request's result into a Fill report and queues it with the report manager; the
 * request's static info supplies ids, config and waterfall id, while the result supplies network,
 * latency and waterfall outcome.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class FillReportLambda(private val reportManager: ReportManager) : (RequestResult) -> Unit {
    override fun invoke(result: RequestResult) {
        val requestResult = result
        val requestInfo = requestResult.staticInfo
        // Status is FILLED only when the filled flag is true, otherwise FAILURE, so failed
        // requests are still reported.
        reportManager.addReport(
            Report.Fill(
                requestInfo.id,
                requestInfo.zoneId,
                requestInfo.sdkConfigId,
                requestInfo.connectionType,
                requestResult.filledNetwork,
                requestResult.filledSubNetwork,
                requestResult.responseLatency,
                requestInfo.waterfallId,
                requestResult.waterfallResult,
                if (requestResult.filled) FillStatus.FILLED else FillStatus.FAILURE
            )
        )
    }
}
