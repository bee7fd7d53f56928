/*
 * Schedules SessionEndDetectorTask after the delay read from the endSessionTriggerTime config,
 * with 5 seconds as the fallback. The Boolean argument is ignored.
 */
package ir.tapsell.session

import ir.tapsell.core.utils.common.seconds
import ir.tapsell.session.tasks.SessionEndDetectorTask

class SessionEndScheduler(
    private val sessionTracker: SessionTracker,
) : (Boolean) -> Unit {

    override operator fun invoke(p1: Boolean) {
        sessionTracker.taskScheduler.scheduleTask(
            SessionEndDetectorTask.Options,
            delay = sessionTracker.tapsellConfig.getTime("endSessionTriggerTime", seconds(5L))
        )
    }
}
