/*
 * Builds a Refill report from a RefillInfo and queues it in the report manager, taking the config
 * id from the manager's config rather than from the info.
 */
package ir.tapsell.mediation

import ir.tapsell.core.configId
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class RefillReportLambda(
    private val reportManager: ReportManager,
) : (RefillInfo) -> Unit {
    override fun invoke(info: RefillInfo) {
        val refillInfo = info
        // Latency is the sum of every response latency, with a missing one counted as zero: 120
        // ms, null and 80 ms give 200 ms. Status is FILLED only when filled is true.
        reportManager.addReport(
            Report.Refill(
                requestId = refillInfo.requestId,
                zoneId = refillInfo.zoneId,
                configId = reportManager.config.configId,
                connectionType = refillInfo.connectionType,
                adNetwork = refillInfo.filledNetwork,
                subNetwork = refillInfo.filledSubNetwork,
                requestResponseLatency = millis(refillInfo.response.sumOf { it.latency?.toMillis() ?: 0L }),
                fillResponse = refillInfo.response,
                result = if (refillInfo.filled) FillStatus.FILLED else FillStatus.FAILURE
            )
        )
    }
}
