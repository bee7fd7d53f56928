package ir.tapsell.mediation.billboard

class ShowAdCallback(val onboardAdsManager: OnboardAdsManager) :
    (String) -> Unit {
    override fun invoke(adId: String) {
        // prepare must run before onShow. An unknown adId throws the "Init" error instead of being
        // skipped.
        onboardAdsManager.onboardAdsHolder.ads[adId]?.let {
            it.prepare(onboardAdsManager.context)
            it.onShow(onboardAdsManager.context)
        } ?: throw onboardAdsManager.createError("Init")
    }
}
