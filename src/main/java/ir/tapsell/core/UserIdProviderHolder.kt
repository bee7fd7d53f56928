package ir.tapsell.core

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.user.UserIdProvider
import ir.tapsell.core.utils.common.di.Provider

object UserIdProviderHolder : Provider<UserIdProvider> {

    private var instance: UserIdProvider? = null

    /**
     * Built once from the shared lifecycle, scheduler and config, with the UserIdStore taken from
     * UserIdStoreProvider. Later calls return this cached instance.
     */
    override fun get(): UserIdProvider {
        if (instance == null) {
            val coreLifecycle: CoreLifecycle = CoreLifecycleProvider.get()
            val userIdStore: UserIdStore = UserIdStoreProvider.get()
            val taskScheduler: TaskScheduler = TaskSchedulerProvider.get()
            val coreConfig: CoreConfig = CoreConfigProvider.get()
            instance = UserIdProvider(
                coreLifecycle,
                userIdStore,
                taskScheduler,
                coreConfig
            )
        }
        return instance!!
    }
}
