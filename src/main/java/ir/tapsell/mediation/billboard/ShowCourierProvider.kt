/*
 * Builds one ShowCourier on the first request from the other providers and returns that same
 * instance afterwards.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider

internal object ShowCourierProvider : Provider<ShowCourier> {
    private var instance: ShowCourier? = null
    override fun get(): ShowCourier {
        if (instance == null) {
            instance = ShowCourier(
                context = CoreComponentHolder.instance.context(),
                adsHolder = AdEntryRegistryProvider.get(),
                onboardAdsHolder = AdRendererRegistryProvider.get(),
                stateNotifier = BillboardEventBusProvider.get()
            )
        }
        // Non-null here because the branch above fills it on the first call.
        return instance!!
    }
}
