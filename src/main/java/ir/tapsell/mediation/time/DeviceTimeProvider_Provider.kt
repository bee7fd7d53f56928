package ir.tapsell.mediation.time

import ir.tapsell.core.ContextProvider
import ir.tapsell.core.utils.common.di.Provider

/**
 * Hands out the shared DeviceTimeProvider, built on first use.
 */
object DeviceTimeProvider_Provider : Provider<DeviceTimeProvider> {
    private var instance: DeviceTimeProvider? = null

    override fun get(): DeviceTimeProvider = instance ?: DeviceTimeProvider(ContextProvider.get()).also { instance = it }
}
