/*
 * Bundles the network courier with the ad entry registry that load handlers write into.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdEntryRegistry

internal class AdLoadComponents(
    val networkCourier: NetworkCourier,
    val adHolder: AdEntryRegistry,
)
