/*
 * Any error, whatever it is, makes the task ask for a retry.
 */
package ir.tapsell.sentry

import ir.tapsell.core.internal.task.TaskResult

internal class RetryOnErrorAction(private val result: TaskResult) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        result.retry()
    }
}
