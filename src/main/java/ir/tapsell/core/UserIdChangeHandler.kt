/*
 * When invoked, requests a one-time config fetch if the user id has changed.
 */
package ir.tapsell.core

import ir.tapsell.core.tasks.ConfigFetchTask

internal class UserIdChangeHandler(
    private val dependencies: AppDependencies
): () -> Unit {
    override fun invoke() {
        // No fetch is scheduled while the user id stays the same.
        if (dependencies.userIdProvider.isUserIdChanged()) {
            dependencies.taskScheduler.scheduleTask(ConfigFetchTask.OneTimeConfigFetchOptions)
        }
    }
}
