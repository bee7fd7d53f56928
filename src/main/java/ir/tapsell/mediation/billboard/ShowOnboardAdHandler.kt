/*
 * Looks up the onboard ad for the given id in the callback's holder and dispatches it; for an
 * unknown id, nothing is dispatched and only an error is logged.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.callback.AdCallback

internal class ShowOnboardAdHandler(private val adCallback: AdCallback) : (String) -> Unit {
    override fun invoke(adId: String) {
        adCallback.onboardAdsHolder.adsById[adId]?.let { adCallback.dispatch(it.ad) }
            ?: Tlog.error(
                LogTags.TAG_BILLBOARD, LogTags.TAG_CALLBACK, "No onboard ad was found on show init."
            )
    }
}
