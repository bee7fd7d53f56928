package ir.tapsell.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import kotlinx.coroutines.CompletableDeferred

/**
 * A WorkManager task whose work reports its outcome through the [TaskResult] it is handed. A
 * retry past the task's attempt count fails it.
 */
abstract class BasicTapsellTask(
    private val taskId: String,
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    abstract fun perform(result: TaskResult)

    override suspend fun doWork(): Result {
        val outcome = CompletableDeferred<Result>()
        try {
            perform(TaskResult(outcome))
        } catch (e: Exception) {
            Tlog.error(LogTag.T_TASK, "Task $taskId failed", e)
            return Result.failure()
        }
        val result = outcome.await()
        return if (result is Result.Retry && attemptsUsedUp()) Result.failure() else result
    }

    private fun attemptsUsedUp(): Boolean {
        val maxAttempts = inputData.getInt(TaskScheduler.MAX_ATTEMPTS, -1)
        return maxAttempts in 1..runAttemptCount + 1
    }
}
