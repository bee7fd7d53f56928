/*
 * Tears down one ad, looked up by id in the manager's holder. It releases, marks destroyed and
 * hides each element of the current page and of its pause layout. It then clears the overlay's
 * layout holder and marks the ad terminated. The ad is removed from the map at the end.
 */
package ir.tapsell.mediation.billboard

import android.view.View

internal class DestroyAdLambda(val manager: OnboardAdsManager) : (String) -> Unit {
    override fun invoke(adId: String) {
        val holder = manager.onboardAdsHolder
        // The lookup throws before anything changes, so an unknown id leaves the holder untouched.
        val ad = holder.adsById[adId] ?: throw manager.createNotFoundException("Destroy")
        // An ad already marked terminated skips teardown and only logs the invalid state.
        if (ad.state != PlaybackState.TERMINATED) {
            val page = ad.currentPage
            if (page != null) {
                for (element in page.elements) {
                    // Each element is torn down once; an already destroyed element only
                    // logs the invalid state.
                    if (element.lifecycleState != ElementBase.ElementLifecycle.DESTROYED) {
                        element.release()
                        element.setLifecycleState(ElementBase.ElementLifecycle.DESTROYED)
                        element.view?.visibility = View.GONE
                        // The view is hidden first and then unlinked, so the element keeps no
                        // reference to it after teardown.
                        element.view = null
                    } else
                        element.logInvalidState("Destroy")
                }
                val overlay = page.overlay
                // With no pause layout, the empty list skips this loop.
                for (element in page.pauseLayout?.elements ?: arrayListOf()) {
                    if (element.lifecycleState != ElementBase.ElementLifecycle.DESTROYED) {
                        element.release()
                        element.setLifecycleState(ElementBase.ElementLifecycle.DESTROYED)
                        element.view?.visibility = View.GONE
                        element.view = null
                    } else
                        element.logInvalidState("Destroy")
                }
                // The overlay loses its layout holder only after both element lists are torn down.
                overlay.layoutHolder = null
            }
            ad.state = PlaybackState.TERMINATED
        } else
            ad.logInvalidState("Destroy")
        // Removal happens in both branches, so a second destroy with the same id throws the
        // not-found exception.
        holder.adsById.remove(adId)
    }
}
