/*
 * Turns task options into WorkManager requests, and enqueues or cancels them as unique work only
 * once CoreLifecycle reports WorkManager ready. setUp gives every request its network constraint,
 * optional backoff, input data and tag. Periodic tasks keep their last interval in TapsellStorage
 * so a change can be detected.
 */
package ir.tapsell.core.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.TimeUnit

/**
 * Runs the SDK's tasks through WorkManager, once WorkManager is known to be initialized. Each task
 * is unique work under its task id; the options give its policy, network need, backoff and
 * attempts.
 */
class TaskScheduler(
    private val context: Context,
    private val coreLifecycle: CoreLifecycle,
    private val storage: TapsellStorage,
) {
    fun scheduleTask(options: OneTimeTaskOptions, taskName: String? = null, data: Data? = null, delay: Time? = null) {
        // The name comes from the explicit taskName, then the options' taskId, then the worker
        // class name. It serves as the unique-work name, the tag and the TASK_NAME input.
        val name = taskName ?: options.taskId() ?: options.task().java.name
        val request = OneTimeWorkRequest.Builder(options.task().java)
            .also { builder -> delay?.let { builder.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) } }
            .setUp(options, name, data)
        // The request is built now but enqueued later, inside the wait for WorkManager init.
        coreLifecycle.waitForWorkManagerInit {
            WorkManager.getInstance(context).enqueueUniqueWork(name, options.existingWorkPolicy(), request)
        }
    }

    /**
     * A task scheduled again with another interval replaces the scheduled one, so a changed
     * config takes effect.
     */
    fun schedulePeriodicTask(options: PeriodicTaskOptions) {
        val name = options.taskId() ?: options.task().java.name
        val interval = options.repeatInterval().toMillis()
        val request = PeriodicWorkRequest.Builder(
            options.task().java,
            interval, TimeUnit.MILLISECONDS,
            options.flexibilityTime().toMillis(), TimeUnit.MILLISECONDS,
        ).setUp(options, name, null)
        val intervalKey = "tapsell_task_interval_$name"
        // With nothing stored, getLong returns interval itself, so a first schedule keeps the
        // options' policy. A stored 3,600,000 against a new 7,200,000 picks UPDATE.
        val policy = if (storage.getLong(intervalKey, interval) != interval) {
            ExistingPeriodicWorkPolicy.UPDATE
        } else {
            options.existingWorkPolicy()
        }
        coreLifecycle.waitForWorkManagerInit {
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(name, policy, request)
            // Stored only after enqueueing, so a call that never reaches WorkManager leaves the
            // old interval for the next comparison.
            storage.putLong(intervalKey, interval)
        }
    }

    fun cancelTask(taskId: String) {
        coreLifecycle.waitForWorkManagerInit {
            WorkManager.getInstance(context).cancelUniqueWork(taskId)
        }
    }

    /**
     * Falls back as scheduling does: the taskId, then the worker class name.
     */
    fun cancelTask(options: TaskOptions) = cancelTask(options.taskId() ?: options.task().java.name)

    private fun <B : WorkRequest.Builder<B, W>, W : WorkRequest> B.setUp(options: TaskOptions, name: String, data: Data?): W {
        setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
        val backoffPolicy = options.backoffPolicy()
        val backoffDelay = options.backoffDelay()
        // Backoff is set only when both a policy and a delay are given; otherwise WorkManager's
        // default applies.
        if (backoffPolicy != null && backoffDelay != null) {
            setBackoffCriteria(backoffPolicy, backoffDelay.toMillis(), TimeUnit.MILLISECONDS)
        }
        // Caller data goes in first, so TASK_NAME and MAX_ATTEMPTS overwrite keys with the same
        // names. The tasks read MAX_ATTEMPTS to stop retrying.
        setInputData(
            Data.Builder()
                .also { builder -> data?.let { builder.putAll(it) } }
                .putString(TASK_NAME, name)
                .putInt(MAX_ATTEMPTS, options.maxAttemptsCount())
                .build()
        )
        addTag(name)
        return build()
    }

    companion object {
        internal const val TASK_NAME = "tapsell_task_name"
        internal const val MAX_ATTEMPTS = "tapsell_task_max_attempts"
    }
}

fun taskDataOf(vararg pairs: Pair<String, Any?>): Data =
    Data.Builder().putAll(pairs.toMap()).build()
