/*
 * Applies the stored config's update settings to the task scheduler. When configUpdateEnabled is
 * true, it schedules a periodic config fetch at configUpdateInterval, defaulting to one day.
 * Otherwise it cancels the fetch task by name.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.days
import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask

internal class ConfigCaptureScheduler(
    private val provider: BillboardConfigProvider
) : () -> Unit {
    override fun invoke() {
        with(provider.billboardConfig) {
            val configUpdateEnabled = getBoolean("configUpdateEnabled", false)

            if (configUpdateEnabled) {
                val interval = getTime(
                    "configUpdateInterval", days(1)
                )

                provider.taskScheduler.schedulePeriodicTask(
                    BillboardConfigFetchTask.ConfigFetchPeriodicOptions(interval)
                )
            } else {
                // Cancels by the literal task name, so an earlier periodic fetch stops only if it
                // was registered under this same name.
                provider.taskScheduler.cancelTask(
                    "billboard_config_fetch_task"
                )
            }
        }
    }
}
