package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult

/**
 * A functional class to handle errors of the ad networks config fetch.
 * The [TaskResult] is retried while no ad networks are available, otherwise it is marked as
 * successful.
 */
internal class ConfigFetchErrorHandler(
    private val adNetworkManager: AdNetworkManager,
    private val taskResult: TaskResult
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Tlog.error(
            LogTag.T_MEDIATOR, "Error trying to fetch adNetworks config", error
        )
        // Retries only while no ad networks are known; if earlier networks exist, the failure
        // counts as success so work continues with them.
        if (adNetworkManager.adNetworks.isEmpty()) {
            taskResult.retry()
        } else {
            taskResult.success()
        }
    }
}
