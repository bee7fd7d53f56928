/*
 * Fires the reward for an ad once every page it marks as a reward page has been completed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

class RewardTrigger(
    private val dependencies: AdDependencies
) : (String) -> Unit {
    override fun invoke(adId: String) {
        // An unregistered id is ignored.
        dependencies.onboardAdsHolder
            .adsById[adId]
            ?.let { ad ->
                val completedPages = ad.ad.pages
                    .filter { it.completed }
                    .map { it.tag }
                // Matching is by page tag, so an ad with an empty reward page list is rewarded on
                // the first call.
                if (completedPages.containsAll(ad.ad.rewardPages)) {
                    dependencies.adStateNotifier.run {
                        Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering ad reward")
                        rewardRelay.accept(adId)
                    }
                }
            }
    }
}
