package ir.tapsell.core.internal.task

import androidx.work.ListenableWorker
import kotlinx.coroutines.CompletableDeferred

/**
 * The outcome a [BasicTapsellTask] reports, once, from wherever its work ends.
 */
class TaskResult internal constructor(private val outcome: CompletableDeferred<ListenableWorker.Result>) {
    fun success() {
        outcome.complete(ListenableWorker.Result.success())
    }

    fun retry() {
        outcome.complete(ListenableWorker.Result.retry())
    }
}
