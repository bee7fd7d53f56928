/*
 * Maps a suspending perform onto WorkManager results. Success passes through, and a thrown
 * exception becomes a logged failure. A retry becomes a failure once the last allowed attempt has
 * run.
 */
package ir.tapsell.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog

/**
 * A WorkManager task written as a suspending [perform]. A retry past the task's attempt count
 * fails it, after [onMaximumRetriesReached].
 */
abstract class CoroutineTapsellTask(
    private val name: String,
    context: Context,
    workerParameters: WorkerParameters,
) : CoroutineWorker(context, workerParameters) {

    sealed class TaskResult {
        object Success : TaskResult()
        object Retry : TaskResult()
        class Failure(val error: Throwable) : TaskResult()
    }

    abstract suspend fun perform(): TaskResult

    open fun onMaximumRetriesReached() {}

    override suspend fun doWork(): Result {
        val result = try {
            perform()
        } catch (e: Exception) {
            TaskResult.Failure(e)
        }
        return when (result) {
            TaskResult.Success -> Result.success()
            TaskResult.Retry -> {
                val maxAttempts = inputData.getInt(TaskScheduler.MAX_ATTEMPTS, -1)
                // runAttemptCount starts at 0. With MAX_ATTEMPTS 3, the third run (count 2) gives
                // 3 in 1..3 and stops. The -1 default, or any value below 1, never matches, so the
                // task retries without limit.
                if (maxAttempts in 1..runAttemptCount + 1) {
                    onMaximumRetriesReached()
                    Result.failure()
                } else {
                    Result.retry()
                }
            }
            is TaskResult.Failure -> {
                Tlog.error(LogTag.T_TASK, "Task $name failed", result.error)
                Result.failure()
            }
        }
    }
}
