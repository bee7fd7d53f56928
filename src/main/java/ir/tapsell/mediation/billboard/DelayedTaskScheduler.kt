package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellExecutor
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.now

/**
 * Holds tasks waiting to run after a delay and tasks paused with their remaining time.
 */
class DelayedTaskScheduler {
    val timer = TapsellExecutor("notifying utility", 1)
    /**
     * Both maps are keyed by task id and keep insertion order.
     */
    val scheduledTasks = linkedMapOf<String, ScheduledTask>()
    val pausedTasks = linkedMapOf<String, PausedTask>()

    /**
     * Runs todo after delay, on the UI thread, unless the id is removed from scheduledTasks first.
     */
    fun schedule(id: String, delay: Time, todo: Runnable) {
        scheduledTasks[id] = ScheduledTask(todo, now(), delay)
        timer.schedule(delay, ScheduledTaskDispatcher(this, id))
    }

    data class ScheduledTask(
        val todo: Runnable,
        val triggerTime: Time,
        val delay: Time
    )

    /**
     * Keeps the task with the time still left on its delay.
     */
    data class PausedTask(
        val todo: Runnable,
        val remainedTime: Time
    )
}
