/*
 * Holds the context, event bus and renderer registry for onboard ads, and builds the state
 * exception for an ad id missing from a drawer trigger.
 */
package ir.tapsell.mediation.billboard

import android.content.Context

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

internal class OnboardAdsManager constructor(
    internal val context: Context,
    internal val stateNotifier: BillboardEventBus,
    internal val onboardAdsHolder: AdRendererRegistry,
) {
    fun createNotFoundException(drawerId: String): IllegalAdStateException {
        return IllegalAdStateException("No onboard ad was found with the provided id in drawer `$drawerId` trigger.")
    }
}
