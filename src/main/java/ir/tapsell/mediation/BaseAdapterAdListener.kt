/*
 * Base class for adapter listeners that handles failures: it records an Impression.Failed report
 * built from the fill info and the reporter's config id, then passes the message to the listener
 * that the subclass supplies, on the UI executor.
 */
package ir.tapsell.mediation

import ir.tapsell.core.configId
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdListener
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal abstract class BaseAdapterAdListener(
    val fillInfo: AdFillInfo,
    listener: AdListener?,
    val reporter: ReportManager
) : AdapterAdListener {

    /**
     * Final, so every subclass adds the failure report before the listener is notified.
     */
    final override fun onAdFailed(message: String) {
        reporter.addReport(
            Report.Impression.Failed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.config.configId,
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                message
            )
        )
        // When adListener is null, the report is still added but no listener call is made.
        adListener?.run {
            uiExecutor { onAdFailed(message) }
        }
    }

    /**
     * Each subclass supplies this, and it is read at the moment a failure occurs.
     */
    abstract val adListener: AdListener?
}
