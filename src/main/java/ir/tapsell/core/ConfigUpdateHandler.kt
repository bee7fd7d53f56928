/*
 * Acts as the callback for a freshly fetched config map: it logs the map, stores it with the
 * current user id added, marks the running task successful, then tells the core lifecycle that the
 * fetch has finished.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskResult

internal class ConfigUpdateHandler(
    private val appDependencies: AppDependencies,
    private val taskResult: TaskResult,
) : (Map<String, Any>) -> Unit {

    override fun invoke(configAttributes: Map<String, Any>) {
        Tlog.debug(
            tag = LogTag.T_CONFIG,
            message = "New SDK config was retrieved successfully.",
            "Config" to configAttributes,
        )

        // The fetched map is copied into a new mutable map so "userId" can be added without
        // changing the caller's map; a "userId" already in the fetched config is overwritten.
        appDependencies.tapsellConfig.updateConfig(
            configAttributes.toMutableMap().also { it["userId"] = appDependencies.userIdProvider.userInfoHolder.userId.toString() }
        )

        taskResult.success()

        appDependencies.coreLifecycle.configFetchResultCompleted()
    }
}
