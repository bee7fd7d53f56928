/*
 * Lazily creates one TaskScheduler from the app context, lifecycle and storage, and hands back
 * that same instance afterwards.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.utils.common.di.Provider

object TaskSchedulerProvider : Provider<TaskScheduler> {

    private var instance: TaskScheduler? = null

    override fun get(): TaskScheduler {
        // The context, lifecycle and storage providers are consulted only when no scheduler exists
        // yet.
        if (instance == null) {
            val context = ContextProvider.get()
            val coreLifecycle = CoreLifecycleProvider.get()
            val storage = TapsellStorageProvider.get()
            instance = TaskScheduler(
                context,
                coreLifecycle,
                storage
            )
        }
        return instance!!
    }
}
