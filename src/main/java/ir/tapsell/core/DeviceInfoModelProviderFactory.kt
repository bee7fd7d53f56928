/*
 * Builds one DeviceInfoModelProvider on the first invoke, wiring in the device, id, application
 * and Google services helpers and the context, then returns that same instance on every later
 * call.
 */
package ir.tapsell.core

import ir.tapsell.core.network.model.DeviceInfoModelProvider
import ir.tapsell.core.utils.common.di.Provider

internal object DeviceInfoModelProviderFactory : Provider<DeviceInfoModelProvider> {

    /**
     * Stays unset until the first invoke, and isInitialized guards against reading it early.
     */
    private lateinit var instance: DeviceInfoModelProvider
    override fun invoke(): DeviceInfoModelProvider {
        if (!::instance.isInitialized) {
            instance = DeviceInfoModelProvider(
                deviceInfoHelper = DeviceInfoHelperProvider.get(),
                deviceIdHelper = DeviceIdHelperProvider.get(),
                applicationInfoHelper = ApplicationInfoHelperProvider.get(),
                googleServicesHelper = GoogleServicesHelperProvider.get(),
                context = ContextProvider.get(),
            )
        }
        return instance
    }
}
