/*
 * Groups the scheduler, network courier, config, lifecycle and user-id provider so task callbacks
 * get them as one argument.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.user.UserIdProvider

internal class AppDependencies(
    val taskScheduler: TaskScheduler,
    val networkCourier: NetworkCourier,
    val tapsellConfig: CoreConfig,
    val coreLifecycle: CoreLifecycle,
    val userIdProvider: UserIdProvider,
)
