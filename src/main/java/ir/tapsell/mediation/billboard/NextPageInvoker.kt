/*
 * Moves an ACTIVE ad, looked up by id in the manager's holder, to its next page. It tears down the
 * current page's elements and pause elements, then renders the next page the same way draw does.
 * The call throws when the id is unknown or the ad is not ACTIVE.
 */
package ir.tapsell.mediation.billboard

import android.view.View

import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

internal class NextPageInvoker(val manager: OnboardAdsManager) : (String) -> Unit {
    override fun invoke(adId: String) {
        val onboard = manager.onboardAdsHolder.adsById[adId] ?: throw manager.createNotFoundException("PageDismiss")
        if (onboard.state != PlaybackState.ACTIVE) throw IllegalAdStateException("Received next page draw call for a ${onboard.state} ad")
        // Once every page has been shown, the ad is dismissed instead of advancing. An inline ad's
        // onDismiss sends the dismissal itself; a full-screen ad's only finishes its activity.
        if (onboard.ad.pages.size == onboard.pageCounter) {
            if (onboard is FullScreenBillboardAd) onboard.notifier.dismissedRelay.accept(onboard.ad.adId)
            onboard.onDismiss()
            return
        }
        val page = onboard.currentPage
        page?.let {
            // Elements of the outgoing page are destroyed before the next page is attached to the
            // same pageLayout.
            destroyElements(it.elements)
            val deadOverlay = page.overlay
            destroyElements(page.pauseLayout?.elements)
            // Clearing the holder makes the full-screen re-layout callback skip pause constraints
            // for a page that is gone.
            deadOverlay.layoutHolder = null
        }
        // For example, with three pages and pageCounter 1, this renders pages[1] and leaves
        // pageCounter at 2.
        val nextPage = if (onboard.pageCounter < onboard.ad.pages.size) {
            onboard.ad.pages.get(onboard.pageCounter++)
        } else null
        nextPage?.let { page ->
            onboard.pageLayout?.setBackgroundColor(page.backgroundColor)
            page.renderer.attachElements(onboard.pageLayout, page.elements)
            onboard.pageLayout?.let { page.attachPauseLayout(it) }
            page.scheduleComplete()
            page.scheduleDismiss()
        }
        // The state is set again to ACTIVE, so the next call passes the state check.
        onboard.state = PlaybackState.ACTIVE
    }

    private fun destroyElements(elements: List<ElementBase>?) {
        elements?.forEach { element ->
            if (element.lifecycleState != ElementBase.ElementLifecycle.DESTROYED) {
                element.release()
                element.setLifecycleState(ElementBase.ElementLifecycle.DESTROYED)
                element.view?.visibility = View.GONE
                element.view = null
            } else {
                element.logInvalidState("Destroy")
            }
        }
    }
}
