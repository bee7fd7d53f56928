/*
 * Provides the shared behaviour of the full-screen variants. setup adds a full-size
 * ConstraintLayout to the container without removing existing children. onShow first stores a
 * re-layout callback under the ad id, then starts FullScreenAdActivity with that id as an extra.
 * Dismissal only finishes the activity held in the activity field, which stays null unless it is
 * assigned from outside this class.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity

sealed class FullScreenBillboardAd(
    ad: AdPageGroup,
    container: FrameLayout
) : AbstractBillboardAd(ad, container) {
    val adRegistry = component.provideAdCallbackRegistry()
    /**
     * While this is null, onDismiss does nothing.
     */
    var activity: FullScreenAdActivity? = null

    override fun setup(context: Context) {
        val rootLayout = ConstraintLayout(container.context)
        rootLayout.id = View.generateViewId()
        rootLayout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        pageLayout = rootLayout
        // Unlike BannerAd, this keeps whatever views the container already holds.
        container.addView(pageLayout)
    }

    override fun onShow(context: Context) {
        // Registered under the ad id before the activity starts, and run on a configuration change.
        // It lays the current page's elements out again, and the pause elements only if both the
        // overlay layout and pauseLayout exist.
        adRegistry.callbacks[ad.adId] = {
            pageLayout?.let {
                val page = currentPage
                if (page != null) {
                    page.renderer.applyConstraints(it, page.elements)
                    val overlay = page.overlay
                    val pause = page.pauseLayout
                    val overlayLayout = overlay.layoutHolder
                    if (overlayLayout != null && pause != null) {
                        val pauseElements = pause.elements
                        if (pauseElements != null)
                            overlay.layoutDrawHelper.applyConstraints(overlayLayout, pauseElements)
                    }
                }
            }
        }
        val intent = Intent(context, FullScreenAdActivity::class.java)
        intent.putExtra("fullscreen-ad-id", ad.adId)
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onDismiss() {
        // This does not post a dismissal event. NextPageInvoker sends that event for full-screen
        // ads before it calls this method.
        activity?.finishAfterTransition()
    }
}
