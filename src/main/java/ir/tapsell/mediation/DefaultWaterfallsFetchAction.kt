package ir.tapsell.mediation

import ir.tapsell.core.appStatus
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

internal class DefaultWaterfallsFetchAction(
    private val components: MediatorComponents
) : () -> Unit {

    override fun invoke() {
        val isAppDisabled = components.tapsellConfig.appStatus.isDisabled
        // Any single stored zone waterfall suppresses the default request entirely, even if other
        // zones still have none.
        val isWaterfallEmpty = components.waterfalls.isEmpty()
        // only request default waterfalls while the app is enabled and nothing is stored yet
        if (!(isAppDisabled or !isWaterfallEmpty)) {
            components.taskScheduler.scheduleTask(
                DefaultWaterfallsRequestTask.Options
            )
        }
    }

}
