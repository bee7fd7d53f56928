/*
 * When invoked, schedules the ad network config request task unless the core config reports the
 * app as disabled.
 */
package ir.tapsell.mediation

import ir.tapsell.core.appStatus
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

internal class AdNetworksConfigFetchAction(
    private val manager: AdNetworkManager
) : () -> Unit {

    override fun invoke() {
        val isAppDisabled = manager.tapsellConfig.appStatus.isDisabled
        if (!isAppDisabled) {
            manager.taskScheduler.scheduleTask(AdNetworksConfigRequestTask.Options)
        }
    }

}
