package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.load.AdLoadStore

/**
 * Holds what showAd needs: app context, loaded ad store, renderer registry and state notifier.
 */
class ShowCourier(
    val context: Context,
    val adsHolder: AdLoadStore,
    val onboardAdsHolder: AdRendererRegistry,
    val stateNotifier: BillboardEventBus
)
