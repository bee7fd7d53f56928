package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellExecutor
import ir.tapsell.core.utils.common.Time

/**
 * Holds tasks waiting to run after a delay and tasks paused with their remaining time.
 */
internal class DelayedTaskScheduler {
    val executor = TapsellExecutor("notifying utility", 1)
    /**
     * Both maps are keyed by task id and keep insertion order.
     */
    val scheduledTasks = linkedMapOf<String, ScheduledTask>()
    val pausedTasks = linkedMapOf<String, PausedTask>()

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
