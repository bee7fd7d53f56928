/*
 * Cancels the SessionEndDetectorTask described by its Options. The Boolean argument is ignored, so
 * every call cancels.
 */
package ir.tapsell.session

import ir.tapsell.session.tasks.SessionEndDetectorTask

class SessionEndCanceler(
    private val sessionTracker: SessionTracker,
) : (Boolean) -> Unit {

    override operator fun invoke(p1: Boolean) {
        sessionTracker.taskScheduler.cancelTask(SessionEndDetectorTask.Options)
    }
}
