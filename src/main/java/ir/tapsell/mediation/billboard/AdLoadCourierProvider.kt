package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.mediation.billboard.ad.load.AdsHolder

/**
 * Each provider instance below is built only when it is still null, so an instance that is already
 * set is reused rather than replaced.
 */
class AdLoadCourierProvider : Provider<AdLoadCourier> {

    override fun get(): AdLoadCourier = provide()

    companion object {
        @JvmField
        var instance: AdLoadCourier? = null

        @JvmStatic
        fun provide(): AdLoadCourier {
            if (instance == null) {
                if (ScreenProvider.instance == null) {
                    // PresenterProvider.get() is called only when ScreenProvider.instance is null.
                    val adNetworkImpl = PresenterProvider.get()
                    if (AdsHolderProvider.instance == null) {
                        if (AdStateProvider.instance == null) {
                            if (TimelineProvider.instance == null) TimelineProvider.instance = AdStateNotifier()
                            AdStateProvider.instance = AdEntryCleaner(TimelineProvider.instance!!)
                        }
                        AdsHolderProvider.instance = AdsHolder(AdStateProvider.instance!!)
                    }
                    ScreenProvider.instance = AdLoadComponents(adNetworkImpl, AdsHolderProvider.instance!!)
                }
                instance = AdLoadCourier(ScreenProvider.instance!!)
            }

            return instance!!
        }
    }
}
