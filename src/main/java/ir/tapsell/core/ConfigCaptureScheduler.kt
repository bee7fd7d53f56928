/*
 * Turns the periodic config fetch on or off to match the current CoreConfig each time it is
 * invoked.
 */
package ir.tapsell.core

import ir.tapsell.core.tasks.ConfigFetchTask

internal class ConfigCaptureScheduler(
    private val dependencies: AppDependencies
): () -> Unit {
    override fun invoke() {
        // The interval is read again on every call, so a changed setting replaces the schedule.
        if (dependencies.tapsellConfig.configUpdateEnabled) {
            dependencies.taskScheduler.schedulePeriodicTask(
                ConfigFetchTask.PeriodicConfigFetchOptions(
                    dependencies.tapsellConfig.configUpdateInterval
                )
            )
        } else {
            // Removes any periodic fetch scheduled earlier under the same task id.
            dependencies.taskScheduler.cancelTask(ConfigFetchTask.CONFIG_UPDATE_TASK_ID)
        }
    }
}
