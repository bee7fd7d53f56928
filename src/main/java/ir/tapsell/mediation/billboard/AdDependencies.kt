/*
 * Bundles the event bus and renderer registry that reward triggering reads.
 */
package ir.tapsell.mediation.billboard

class AdDependencies(
    val adStateNotifier: BillboardEventBus,
    val onboardAdsHolder: AdRendererRegistry
)
