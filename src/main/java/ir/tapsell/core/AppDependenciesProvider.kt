/*
 * Builds a single AppDependencies by pulling each part from its own provider, then returns that
 * same object on every later call.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.user.UserIdProvider
import ir.tapsell.core.utils.common.di.Provider

internal object AppDependenciesProvider : Provider<AppDependencies> {

    /**
     * Stays null until the first get(); after that it is never reset.
     */
    private var instance: AppDependencies? = null

    override fun get(): AppDependencies {
        // The five providers are asked only on this first call, so their own instances are fixed
        // at that point.
        if (instance == null) {
            val taskScheduler: TaskScheduler = TaskSchedulerProvider.get()
            val networkCourier: NetworkCourier = NetworkCourierProvider.get()
            val tapsellConfig: CoreConfig = CoreConfigProvider.get()
            val coreLifecycle: CoreLifecycle = CoreLifecycleProvider.get()
            val userIdProvider: UserIdProvider = UserIdProviderHolder.get()
            instance = AppDependencies(
                taskScheduler,
                networkCourier,
                tapsellConfig,
                coreLifecycle,
                userIdProvider)
        }
        // Cannot be null here, because the branch above fills it.
        return instance!!
    }
}
