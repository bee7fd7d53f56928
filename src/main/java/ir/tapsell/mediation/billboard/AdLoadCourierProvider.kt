package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

/**
 * The courier and the components it takes are built once, by their providers.
 */
internal class AdLoadCourierProvider : Provider<AdLoadCourier> {

    override fun get(): AdLoadCourier = provide()

    companion object {
        @JvmField
        var instance: AdLoadCourier? = null

        @JvmStatic
        fun provide(): AdLoadCourier {
            if (instance == null) {
                instance = AdLoadCourier(AdLoadComponentsProvider.get())
            }

            return instance!!
        }
    }
}
