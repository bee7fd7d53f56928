/*
 * Fetches a fresh billboard config over the network and stores it, reporting the outcome as a task
 * result so that the scheduler can retry on failure. The same object also carries the task
 * scheduler, core lifecycle and user id provider, which other handlers in this package read from
 * it.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.CoroutineTapsellTask
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.user.UserIdProvider

internal class BillboardConfigProvider(
    val taskScheduler: TaskScheduler,
    internal val networkCourier: NetworkCourier,
    val billboardConfig: BillboardConfig,
    val coreLifecycle: CoreLifecycle,
    val userIProvider: UserIdProvider
) {
    internal suspend fun fetchNewConfig(): CoroutineTapsellTask.TaskResult {
        // getOrElse returns from the whole function on failure, so the stored config is left
        // untouched and Retry is reported.
        val newConfig = networkCourier.getBillboardConfig().getOrElse { ex ->
            Tlog.error(
                LogTags.TAG_BILLBOARD,
                "Failure trying to get Billboard config. Scheduling a retry.",
                ex
            )

            return CoroutineTapsellTask.TaskResult.Retry
        }

        Tlog.debug(
            LogTags.TAG_BILLBOARD,
            "New Billboard config was retrieved successfully.",
            "Config" to newConfig
        )

        // Only reached on success, where the fetched config replaces the stored one before Success
        // is returned.
        billboardConfig.updateConfig(newConfig)

        return CoroutineTapsellTask.TaskResult.Success
    }
}
