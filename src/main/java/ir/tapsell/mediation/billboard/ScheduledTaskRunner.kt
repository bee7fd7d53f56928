/*
 * Removes, then runs, the task; an id already removed does nothing.
 */
package ir.tapsell.mediation.billboard

internal class ScheduledTaskRunner(
    private val scheduler: DelayedTaskScheduler,
    private val taskId: String
) : () -> Unit {
    override fun invoke() {
        scheduler.scheduledTasks.remove(taskId)?.todo?.run()
    }
}
