package ir.tapsell.mediation.billboard

class ShowFailureHandler2(
    private val manager: OnboardAdsManager
) : (FailedAdInfo) -> Unit {
    override fun invoke(failureInfo: FailedAdInfo) {
        // An unknown ad id throws instead of being ignored; otherwise the ad is dismissed.
        val ad = manager.onboardAdsHolder.getAd(failureInfo.adId)
            ?: throw manager.adNotFoundException("ShowFailure")
        ad.onDismiss()
    }
}
