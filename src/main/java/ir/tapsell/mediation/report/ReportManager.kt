/*
 * Keeps a persisted queue of ad reports and signals each accepted addition through a relay.
 * addReport(Report) is the single entry point: it drops a report already in the list, clears the
 * whole list once its size has reached the configured cap, logs the report as JSON, appends it,
 * and then emits true on changeRelay. addReport(AdFillInfo) builds an initial impression report
 * from fill data plus the current config id and sends it down that same path.
 */
package ir.tapsell.mediation.report

import ir.tapsell.core.configId
import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.PersistedList
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.MediationRepository
import ir.tapsell.mediation.RequestStreams
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.time.DeviceTimeProvider
import com.squareup.moshi.Types

internal class ReportManager(
    val taskScheduler: TaskScheduler,
    val networkCourier: MediationRepository,
    val config: CoreConfig,
    val requestStateHolder: RequestStreams,
    val deviceTimeProvider: DeviceTimeProvider,
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) {

    //Change relay will emit true when a new report is added.
    val changeRelay: PublishRelay<Boolean> = PublishRelay<Boolean>()
    val reports: PersistedList<Report>
    /**
     * Created on first use. In the shown code it only turns a report into JSON for log payloads.
     */
    private val reportAdapter by lazy {
        moshi.adapter(Report::class.java)
    }
    private val reportListAdapter by lazy {
        moshi.adapter<List<Report>>(
            Types.newParameterizedType(
                MutableList::class.java,
                Report::class.java
            )
        )
    }

    init {
        // The list is backed by storage under the key "ad-reports". The duplicate check and the
        // size cap in addReport both read this same list.
        reports = storage.createStoredList("ad-reports", Report::class.java)
    }

    fun addReport(report: Report) {
        // Duplicate reports are logged and dropped.
        if (reports.contains(report)) {
            Tlog.warn(
                LogTag.T_MEDIATOR,
                LogTag.T_REPORT,
                "Duplicate ad report was provided",
                "report" to reportAdapter.toJson(report)
            );
            return
        }
        // Once the stored reports reach the configured cap, all of them are dropped.
        if (reports.size >= config.getInteger(
                "maxStoredReportsCount",
                1500
            )
        ) {
            Tlog.warn(
                LogTag.T_MEDIATOR,
                LogTag.T_REPORT,
                "Too many reports are already pending. The storage will be wiped out."
            )
            // With the default cap of 1500, a list already holding 1500 reports is emptied here,
            // so the new report becomes its only entry.
            reports.clear()
        }
        Tlog.info.message("New report was provided")
            .withTags(LogTag.T_MEDIATOR, LogTag.T_REPORT)
            .withData("report", reportAdapter.toJson(report))
            .useLogCatLevel(LogLevel.TRACE)
            .log()
        reports.add(report)
        // Emitted only after the add, so listeners find the report already stored. Duplicates
        // return earlier and emit nothing.
        changeRelay.accept(true)
    }

    /**
     * The config id comes from the core config rather than from the fill info. Every other field
     * is copied from fillInfo.
     */
    fun addReport(fillInfo: AdFillInfo) {
        addReport(
            Report.Impression.Initial(
                requestId = fillInfo.requestId,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                configId = config.configId,
                connectionType = fillInfo.connectionType,
                adNetwork = fillInfo.adNetwork,
                subNetwork = fillInfo.subNetwork,
                requestResponseLatency = fillInfo.requestResponseLatency
            )
        )
    }

}
