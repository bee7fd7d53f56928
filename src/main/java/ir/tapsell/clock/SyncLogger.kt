/*
 * Logs NTP sync events: start and success as debug messages, and failures as warnings with the
 * host and error attached.
 */
package ir.tapsell.clock

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog

internal class SyncLogger : SyncListener {
    override fun onSyncStart(host: String) {
        Tlog.debug(ClockLogTags.TAG, "Start time synchronization: $host")
    }

    override fun onSyncSuccess(responseTime: Long) {
        Tlog.debug(
            ClockLogTags.TAG,
            "Time was synchronized successfully",
            Pair("responseTime", responseTime.toString())
        )
    }

    override fun onSyncFailure(host: String, throwable: Throwable) {
        // The failure log runs on cpuExecutor and is marked not to be reported to Sentry.
        cpuExecutor {
            Tlog.warn.message("Synchronization was failed")
                .withTag(ClockLogTags.TAG)
                .withError(throwable)
                .withData("host", host)
                .doNotReportToSentry()
                .log()
        }
    }
}
