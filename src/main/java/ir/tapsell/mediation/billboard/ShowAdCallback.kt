package ir.tapsell.mediation.billboard

internal class ShowAdCallback(val onboardAdsManager: OnboardAdsManager) :
    (String) -> Unit {
    override fun invoke(adId: String) {
        // setup must run before onShow. An unknown adId throws the "Init" error instead of being
        // skipped.
        onboardAdsManager.onboardAdsHolder.adsById[adId]?.let {
            it.setup(onboardAdsManager.context)
            it.onShow(onboardAdsManager.context)
        } ?: throw onboardAdsManager.createNotFoundException("Init")
    }
}
