/*
 * On a show failure, looks up the registered ad and dismisses it; an unknown id throws instead.
 */
package ir.tapsell.mediation.billboard

internal class OnboardShowFailureHandler(
    private val manager: OnboardAdsManager
) : (FailedAdInfo) -> Unit {
    override fun invoke(failureInfo: FailedAdInfo) {
        val ad = manager.onboardAdsHolder.adsById[failureInfo.adId]
            ?: throw manager.createNotFoundException("ShowFailure")
        ad.onDismiss()
    }
}
