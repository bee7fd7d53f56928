/*
 * Handles a failed config fetch by logging it, marking the fetch as finished and asking the task
 * to retry.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult

internal class ConfigFetchFailureHandler(
    private val dependencies: AppDependencies,
    val result: TaskResult
): (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(LogTag.T_CONFIG,
            "Failure trying to get SDK config. Scheduling a retry.",
            error)

        // The lifecycle is told the fetch completed even on failure, so steps waiting on it can
        // proceed.
        dependencies.coreLifecycle.configFetchResultCompleted()

        // The retry itself is left to the task system through the TaskResult.
        result.retry()
    }
}
