/*
 * Carries the context, loaded ads, renderer registry and event bus that showing an ad needs.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.load.AdEntryRegistry

internal class ShowCourier(
    val context: Context,
    val adsHolder: AdEntryRegistry,
    val onboardAdsHolder: AdRendererRegistry,
    val stateNotifier: BillboardEventBus
)
