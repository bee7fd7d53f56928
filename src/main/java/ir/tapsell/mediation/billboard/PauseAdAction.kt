/*
 * Pauses a running onboard ad by its id. The ad is looked up in the manager's holder, and only an
 * ad in ACTIVE playback is paused; any other state is logged as an invalid transition. Pausing
 * first fires the pause callbacks registered for the page. It then moves every ACTIVE element of
 * the current page and of its optional pause layout to PAUSED, and finally marks the ad itself
 * PAUSED.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ElementBase.ElementLifecycle

internal class PauseAdAction(private val manager: OnboardAdsManager) :
    (String) -> Unit {
    override fun invoke(adId: String) {
        // An unknown id throws instead of returning quietly.
        val ad = manager.onboardAdsHolder.adsById[adId] ?: throw manager.createNotFoundException("Pause")
        if (ad.state == PlaybackState.ACTIVE) {
            ad.currentPage?.apply {
                Tlog.trace(
                    LogTags.TAG_BILLBOARD,
                    LogTag.T_SHOW,
                    "Triggering page pause"
                )
                // These callbacks run before any element is paused; if no entry exists for the id,
                // nothing runs.
                eventRouter.pagePauseCallbacks[this.adId]?.forEach { it.invoke() }
                // Active elements are paused, elements in any other state except on-screen pause report the invalid transition
                elements.forEach {
                    val elementState = it.lifecycleState
                    if (elementState == ElementLifecycle.ACTIVE) {
                        it.pause()
                        it.setLifecycleState(ElementLifecycle.PAUSED)
                    } else if (elementState != ElementLifecycle.ONSCREEN_PAUSED) {
                        it.logInvalidState("Pause")
                    }
                }
                // Pause-layout elements follow the same rule as page elements; a missing layout is
                // skipped.
                pauseLayout?.elements?.forEach {
                    val elementState = it.lifecycleState
                    if (elementState == ElementLifecycle.ACTIVE) {
                        it.pause()
                        it.setLifecycleState(ElementLifecycle.PAUSED)
                    } else if (elementState != ElementLifecycle.ONSCREEN_PAUSED) {
                        it.logInvalidState("Pause")
                    }
                }
            }
            // This is set even when currentPage is null, so an ad without a page still leaves
            // ACTIVE.
            ad.state = PlaybackState.PAUSED
        } else {
            ad.logInvalidState("Pause")
        }
    }
}
