package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

/**
 * Resumes the onboard ad with the given id.
 *
 * When the ad is paused, the resume callbacks of its current page are run and
 * the paused elements of the page and of its pause layout are made active again.
 */
internal class PageResumeAction internal constructor(
    private val onboardAdsManager: OnboardAdsManager,
) : (String) -> Unit {
    /**
     * An unknown id throws the manager's not-found exception. Any state other than PAUSED is reported as an invalid
     * change, and the state is left as it is.
     */
    override fun invoke(adId: String) {
        val onboardAd = onboardAdsManager.onboardAdsHolder.adsById[adId]
            ?: throw onboardAdsManager.createNotFoundException("Resume")
        if (onboardAd.state == PlaybackState.PAUSED) {
            val page = onboardAd.currentPage
            // With no current page, nothing is resumed, but the ad still becomes ACTIVE below.
            if (page != null) {
                val adStates = page.eventRouter
                Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering page resume")
                // The page resume callbacks run before any element is reactivated.
                adStates.pageResumeCallbacks[page.adId]?.forEach { it() }

                for (element in page.elements) {
                    when (element.lifecycleState) {
                        // PAUSED elements are resumed and then marked ACTIVE. ONSCREEN_PAUSED
                        // elements are left unchanged. Every other state is reported as an invalid
                        // transition.
                        ElementBase.ElementLifecycle.PAUSED -> {
                            element.resume()
                            element.setLifecycleState(ElementBase.ElementLifecycle.ACTIVE)
                        }
                        ElementBase.ElementLifecycle.ONSCREEN_PAUSED -> {
                        }
                        else -> {
                            element.logInvalidState("Resume")
                        }
                    }
                }
                // Pause layout elements follow the same rules. A page without a pause layout or
                // its elements skips this step.
                page.pauseLayout?.elements?.let { pauseLayoutElements ->
                    for (element in pauseLayoutElements) {
                        when (element.lifecycleState) {
                            ElementBase.ElementLifecycle.PAUSED -> {
                                element.resume()
                                element.setLifecycleState(ElementBase.ElementLifecycle.ACTIVE)
                            }
                            ElementBase.ElementLifecycle.ONSCREEN_PAUSED -> {
                            }
                            else -> {
                                element.logInvalidState("Resume")
                            }
                        }
                    }
                }
            }
            onboardAd.state = PlaybackState.ACTIVE
        } else {
            onboardAd.logInvalidState("Resume")
        }
    }
}
