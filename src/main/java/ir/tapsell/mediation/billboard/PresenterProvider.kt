/*
 * Builds one NetworkCourier from the billboard mapper, device info, billboard config, and the core
 * Moshi instance and service generator, then returns that same object on later provide calls.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal class PresenterProvider : Provider<NetworkCourier> {
    companion object {
        /**
         * Reading this before provide has run throws UninitializedPropertyAccessException.
         */
        lateinit var instance: NetworkCourier

        // Builds the shared instance on first use and reuses it afterwards
        fun provide(): NetworkCourier {
            if (!::instance.isInitialized) {
                val mapper = BillboardMapperProvider.get()
                val deviceInfoModel = CoreComponentHolder.instance.deviceInfoModelProvider()
                val tapsellSettings = BillboardConfigHolder.get()
                instance = NetworkCourier(
                    mapper,
                    deviceInfoModel,
                    tapsellSettings,
                    CoreComponentHolder.instance.tapsellMoshi(),
                    CoreComponentHolder.instance.serviceGenerator()
                )
            }
            return instance
        }
    }
}
