/*
 * Sets up and tracks the user id. It uses the stored value when there is one and otherwise
 * schedules a server request. It also keeps the periodic refresh in line with the config, both now
 * and on each later config update.
 */
package ir.tapsell.core.user

import ir.tapsell.core.UserIdStore
import ir.tapsell.core.userIdUpdateEnabled
import ir.tapsell.core.userIdUpdateInterval
import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.tasks.UserIdRequestTask

class UserIdProvider(val coreLifecycle: CoreLifecycle, val userInfoHolder: UserIdStore, val taskScheduler: TaskScheduler, val tapsellConfig: CoreConfig) {
    internal fun captureUserId() {
        // A stored empty string means there is no id. In that case a one-time request is
        // scheduled. A non-empty id is re-applied at once, which notifies the lifecycle.
        val userId = userInfoHolder.userId.takeIf { it.isNotEmpty() }
        if (userId != null) updateUserId(userId)
        else {
            taskScheduler.scheduleTask(UserIdRequestTask.OneTimeUserIdRequestOptions)
        }

        if (tapsellConfig.userIdUpdateEnabled) {
            taskScheduler.schedulePeriodicTask(UserIdRequestTask.PeriodicUserIdRequestOptions(tapsellConfig.userIdUpdateInterval))
        } else {
            taskScheduler.cancelTask(UserIdRequestTask.TASK_ID)
        }

        // This repeats the enable and cancel decision whenever the config changes, so that turning
        // updates off cancels the periodic task with TASK_ID.
        tapsellConfig.onConfigUpdate {
            if (tapsellConfig.userIdUpdateEnabled) {
                taskScheduler.schedulePeriodicTask(UserIdRequestTask.PeriodicUserIdRequestOptions(tapsellConfig.userIdUpdateInterval))
            } else {
                taskScheduler.cancelTask(UserIdRequestTask.TASK_ID)
            }
        }

    }

    internal fun getUserId(): String? {
        val storedId = userInfoHolder.userId
        return if (storedId.isNotEmpty()) storedId else null
    }

    /**
     * Both sides treat an empty string as null. For example, a stored "abc" against an empty
     * config value gives "abc" != null, which is true. If both are empty, the result is false.
     */
    fun isUserIdChanged(): Boolean {
        return getUserId() != tapsellConfig.getString("userId", "").takeIf { it.isNotEmpty() }

    }

    internal fun updateUserId(id: String) {
        userInfoHolder.userId = id
        coreLifecycle.userIdAvailable()
    }

}
