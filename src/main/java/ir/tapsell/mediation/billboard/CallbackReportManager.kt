/*
 * Keeps pending URL callback reports in a persisted list and signals each addition through a
 * relay. storeReport logs the report as JSON through a lazily built Moshi adapter, appends it to
 * storedReports, then emits true on reportRelay. The scheduler and courier are only held as
 * properties here.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.PersistedList
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport

internal class CallbackReportManager(
    val taskScheduler: TaskScheduler,
    internal val networkCourier: NetworkCourier,
    val billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    storage: TapsellStorage
) {
    private val reportAdapter by lazy { moshi.adapter(UrlCallbackReport::class.java) }
    val storedReports: PersistedList<UrlCallbackReport> =
        storage.createStoredList("billboard-callback-reports", UrlCallbackReport::class.java)
    val reportRelay = PublishRelay<Boolean>()

    fun storeReport(report: UrlCallbackReport) {
        // Once the count reaches the configured cap (default 1500), every pending report is
        // dropped before the new one is added. For example, with 1500 stored reports and the
        // default cap, the list ends up holding just the new report.
        if (storedReports.size >= billboardConfig.getInteger("maxStoredCallbackReportsCount", 1500)) {
            Tlog.warn(LogTags.TAG_BILLBOARD, LogTags.TAG_CALLBACK, "Too many callback reports are pending. The storage will be wiped out.")
            storedReports.clear()
        }
        Tlog.debug(
            LogTags.TAG_BILLBOARD, LogTags.TAG_CALLBACK, "New callback report was provided",
            "Report" to reportAdapter.toJson(report)
        )
        storedReports.add(report)
        reportRelay.accept(true)
    }
}
