package ir.tapsell.mediation.billboard

import android.view.View

class DestroyAdLambda(val manager: OnboardAdsManager) : (String) -> Unit {
    override fun invoke(adId: String) {
        val holder = manager.onboardAdsHolder
        // An unknown ad id throws instead of being ignored.
        val ad = holder.ads[adId] ?: throw manager.createError("Destroy")
        // An ad already marked terminated skips teardown and only goes through checkAdAction.
        if (ad.state != PlaybackState.TERMINATED) {
            val page = ad.currentPage()
            if (page != null) {
                for (element in page.elements) {
                    // Each element is torn down once; an already destroyed element goes to
                    // checkElementAction instead.
                    if (element.lifecycleState != ElementBase.LifecycleState2.DESTROYED) {
                        element.removeFromScreen()
                        element.setLifecycleState(ElementBase.LifecycleState2.DESTROYED)
                        element.view?.visibility = View.GONE
                        element.view = null
                    } else
                        element.checkElementAction("Destroy")
                }
                val overlay = page.overlay
                for (element in page.pauseLayout?.elements ?: arrayListOf()) {
                    if (element.lifecycleState != ElementBase.LifecycleState2.DESTROYED) {
                        element.removeFromScreen()
                        element.setLifecycleState(ElementBase.LifecycleState2.DESTROYED)
                        element.view?.visibility = View.GONE
                        element.view = null
                    } else
                        element.checkElementAction("Destroy")
                }
                // The overlay layout is cleared only after the pause layout elements are torn
                // down.
                overlay.layout = null
            }
            ad.state = PlaybackState.TERMINATED
        } else
            ad.checkAdAction("Destroy")
        // Removal happens in both branches, so destroying the same id again throws.
        holder.ads.remove(adId)
    }
}
