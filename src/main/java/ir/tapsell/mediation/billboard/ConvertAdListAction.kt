/*
 * Maps each ad response in order into an AdPageGroup and calls the callback once with the whole
 * list, so an empty input yields an empty list. Every element is mapped with the same ad type,
 * which is taken from the request's subclass.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class ConvertAdListAction(
    private val callback: (List<AdPageGroup>) -> Unit,
    private val courier: NetworkCourier,
    private val request: AdRequest
): (List<AdResponseModel>) -> Unit {

    override fun invoke(response: List<AdResponseModel>) {
        callback.invoke(response.map {
            val type = when (request) {
                is AdRequest.Banner -> AdType.BANNER
                is AdRequest.Interstitial -> AdType.INTERSTITIAL
                is AdRequest.Native -> AdType.NATIVE
                is AdRequest.PreRoll -> AdType.PRE_ROLL
                is AdRequest.Rewarded -> AdType.REWARDED
                is AdRequest.AppOpen -> AdType.APP_OPEN
            }
            courier.adResolver.mapResponse(it, type)
        })
    }
}
