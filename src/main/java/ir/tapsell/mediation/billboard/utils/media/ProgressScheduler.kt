package ir.tapsell.mediation.billboard.utils.media

import ir.tapsell.core.internal.TapsellExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.now

class ProgressScheduler {
    private val executor = TapsellExecutor("progress-scheduler", 1)
    private val tasks = mutableMapOf<String, ScheduledTask>()
    private val pausedTasks = mutableMapOf<String, PausedTask>()

    companion object {
        // Reports progress and completion to the listeners, then schedules the next tick.
        fun tick(
            player: androidx.media3.common.Player,
            scheduler: ProgressScheduler,
            listeners: Player.VideoListeners,
            id: String,
            delay: Time,
        ) {
            if (player.isPlaying) {
                val currentPosition = player.currentPosition
                val duration = player.duration

                if (duration > 0) {
                    Player.Progress(currentPosition, duration)
                        .also { progress ->
                            listeners.progressChange.forEach {
                                it.invoke(progress)
                            }
                        }
                }

                // Uses the values above, and runs only when the duration is known.
                if (duration > 0 && currentPosition >= duration) {
                    listeners.completion.forEach { it.invoke() }
                }
            }
            // Reschedules whether or not the player is playing, so polling continues at the same
            // delay.
            scheduler.schedule(id, delay, player, listeners)
        }
    }

    fun schedule(
        id: String,
        delay: Time,
        player: androidx.media3.common.Player,
        listeners: Player.VideoListeners,
    ) {
        // Drops any pending task for this id so one id keeps a single tick chain.
        tasks.remove(id)?.let { executor.remove(it.todo) }
        ScheduledTask(
            todo = Runnable { tick(player, this, listeners, id, delay) },
            triggerTime = now(),
            delay = delay,
        ).let { task ->
            tasks[id] = task
            // The delay waits on the single background thread, but the player is touched only on
            // the UI thread.
            executor.schedule(task.delay) {
                uiExecutor {
                    // The task is looked up when it fires; nothing runs unless it is still the
                    // stored task for the id.
                    if (tasks[id] === task) task.todo.run()
                }
            }
        }
    }

    /**
     * Stops the tick chain of id, keeping the time left to its next tick.
     */
    fun suspend(id: String) {
        tasks.remove(id)?.let { task ->
            executor.remove(task.todo)
            pausedTasks[id] = PausedTask(task.todo, task.triggerTime + task.delay - now())
        }
    }

    fun cancel(id: String) {
        tasks.remove(id)?.let { executor.remove(it.todo) }
        pausedTasks.remove(id)
    }

    private data class ScheduledTask(
        val todo: Runnable,
        val triggerTime: Time,
        val delay: Time,
    )

    private data class PausedTask(
        val todo: Runnable,
        val remainedTime: Time,
    )
}
