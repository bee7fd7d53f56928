/*
 * Builds one DeviceInfoProvider on the first get from the core component, which must already be
 * set, and returns that same instance afterwards.
 */
package ir.tapsell.sentry

import ir.tapsell.core.utils.common.di.Provider

internal object DeviceInfoProviderHolder : Provider<DeviceInfoProvider> {

    private var instance: DeviceInfoProvider? = null

    override fun get(): DeviceInfoProvider {
        if (instance == null) {
            instance = DeviceInfoProvider(
                CoreComponentHolder.coreComponent.context(),
                CoreComponentHolder.coreComponent.deviceInfoHelper()
            )
        }
        return instance!!
    }
}
