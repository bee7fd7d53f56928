/*
 * Schedules an EventPosterTask on the task scheduler; the Boolean argument is ignored, and the
 * retry count comes from config key eventRequestRetryCount, defaulting to 2.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.event.EventStore
import ir.tapsell.mediation.billboard.tasks.EventPosterTask

internal class EventPostScheduler(private val eventManager: EventStore) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        eventManager.taskScheduler.scheduleTask(
            EventPosterTask.Options(
                eventManager.billboardConfig.getInteger(
                    "eventRequestRetryCount",
                    2
                )
            )
        )
    }
}
