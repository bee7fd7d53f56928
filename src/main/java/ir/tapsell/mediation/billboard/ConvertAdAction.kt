/*
 * Turns one ad response into an AdPageGroup and passes it to the callback. The ad type is taken
 * from the request's subclass, and the courier's mapper converts the response using that type.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class ConvertAdAction(
    val callback: (AdPageGroup) -> Unit,
    private val courier: NetworkCourier,
    private val request: AdRequest
): (AdResponseModel) -> Unit {

    override fun invoke(response: AdResponseModel) {
        // The when has no else branch, so every request subtype needs its own case here.
        val type = when (request) {
            is AdRequest.Banner -> AdType.BANNER
            is AdRequest.Interstitial -> AdType.INTERSTITIAL
            is AdRequest.Native -> AdType.NATIVE
            is AdRequest.PreRoll -> AdType.PRE_ROLL
            is AdRequest.Rewarded -> AdType.REWARDED
            is AdRequest.AppOpen -> AdType.APP_OPEN
        }
        callback.invoke(courier.adResolver.mapResponse(response, type))
    }
}
