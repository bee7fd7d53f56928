/*
 * Lazily builds a single SentryReporter from the core component and the other holders on the first
 * get() and returns that same instance on every later call.
 */
package ir.tapsell.sentry

import ir.tapsell.core.utils.common.di.Provider

internal object SentryReporterProvider : Provider<SentryReporter> {

    /**
     * Null until the first get(); nothing here resets it.
     */
    private var instance: SentryReporter? = null

    override fun get(): SentryReporter {
        if (instance == null)
            instance = SentryReporter(
                context = CoreComponentHolder.coreComponent.context(),
                googleServicesHelper = CoreComponentHolder.coreComponent.googleServicesHelper(),
                deviceInfoHelper = CoreComponentHolder.coreComponent.deviceInfoHelper(),
                deviceInfoProvider = DeviceInfoProviderHolder.get(),
                deviceIdHelper = CoreComponentHolder.coreComponent.deviceIdHelper(),
                applicationInfoHelper = CoreComponentHolder.coreComponent.applicationInfoHelper(),
                networkCourier = SentryNetworkCourierHolder.get(),
                config = SentryConfigHolder.get(),
                storage = CoreComponentHolder.coreComponent.tapsellStorage()
            )
        // Non-null here because the branch above assigned it whenever it was empty.
        return instance!!
    }

}
