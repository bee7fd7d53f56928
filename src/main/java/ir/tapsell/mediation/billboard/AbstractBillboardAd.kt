/*
 * Plays a paged ad inside a host FrameLayout. A subclass's setup places a ConstraintLayout in
 * pageLayout. Its onShow starts playback: the inline types call draw directly, and the full-screen
 * types launch an activity. draw renders the next page, schedules that page's completion and
 * dismissal, and moves state from INITIATED to ACTIVE. pageCounter counts the pages drawn so far,
 * so currentPage is the entry just behind it. Dismissals reach the rest of the SDK through the
 * event bus obtained from the billboard component.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.billboard.LogTags.TAG_BILLBOARD
import ir.tapsell.mediation.billboard.LogTags.TAG_DRAW
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException

sealed class AbstractBillboardAd(
    val ad: AdPageGroup,
    val container: FrameLayout
) {
    /**
     * Construction fails with TapsellException when no BillboardComponent is registered, so no ad
     * object can exist without one.
     */
    val component: BillboardComponent = TapsellInternals.getComponent(BillboardComponent::class.java)
        ?: throw TapsellException("Unable to find billboard component in onboard ad")

    var pageLayout: ConstraintLayout? = null

    val notifier: BillboardEventBus = component.provideBillboardEventBus()
    /**
     * This is both the number of pages drawn and the index of the next page to draw. For example,
     * after the first draw it is 1 and currentPage is pages[0].
     */
    var pageCounter = 0
    var state: PlaybackState = PlaybackState.INITIATED

    /**
     * The value is null until the first page has been drawn.
     */
    val currentPage: AdPageGroup.AdPage? get() {
        return if (pageCounter > 0)
            ad.pages[pageCounter - 1]
        else
            null
    }

    @Throws(IllegalAdStateException::class)
    fun draw() {
        // draw accepts only an INITIATED ad, so a second call after a page is shown throws. Later
        // pages are advanced by NextPageInvoker, which requires ACTIVE.
        if (state != PlaybackState.INITIATED) throw IllegalAdStateException("Received draw call for a $state ad")
        var drawn = false
        // An empty pages list yields no page here, which leads to the dismissal branch below.
        val page = if (pageCounter < ad.pages.size) ad.pages[pageCounter++] else null
        if (page != null) {
            // If pageLayout was never set, the null-safe calls skip the background and the pause
            // layout, but the renderer is still handed null.
            pageLayout?.setBackgroundColor(page.backgroundColor)
            page.renderer.attachElements(pageLayout, page.elements)
            pageLayout?.let { page.attachPauseLayout(it) }
            page.scheduleComplete()
            page.scheduleDismiss()
            state = PlaybackState.ACTIVE
            drawn = true
        }
        // When there is nothing to draw, the state stays INITIATED and the subclass's dismissal
        // runs immediately.
        if (!drawn) {
            Tlog.error(TAG_BILLBOARD, TAG_DRAW, "Received draw call but no page was found")
            onDismiss()
        }
    }

    abstract fun setup(context: Context)

    @Throws(IllegalAdStateException::class)
    abstract fun onShow(context: Context)
    abstract fun onDismiss()

    /**
     * The result is false before the first draw, when the current page has no elements, or when
     * none of them reports being on screen.
     */
    fun canShow(context: Context): Boolean {
        return currentPage?.elements?.any {
            it.isOnScreen(context)
        } ?: false
    }

    class ExpandedFullScreenAd(
        ad: AdPageGroup,
        container: FrameLayout
    ) : FullScreenBillboardAd(ad, container)

    class CompactFullScreenAd(
        ad: AdPageGroup,
        container: FrameLayout
    ) : FullScreenBillboardAd(ad, container)

    class DefaultFullScreenAd(
        ad: AdPageGroup,
        container: FrameLayout
    ) : FullScreenBillboardAd(ad, container)

    class BannerAd(
        ad: AdPageGroup,
        container: FrameLayout
    ) : AbstractBillboardAd(ad, container) {

        /**
         * This maps ad ids to the BannerSize used to size the banner frame.
         */
        val bannerRepository = component.provideAdEntryCleaner()

        override fun setup(context: Context) {
            val rootLayout = ConstraintLayout(container.context)
            rootLayout.id = View.generateViewId()
            rootLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            pageLayout = rootLayout
            // Any earlier content of the host container is cleared before the banner frame is
            // added.
            container.removeAllViews()
            val bannerContainer = FrameLayout(context)
            // Ids with no stored size fall back to BANNER_320_50. The dp dimensions go through
            // dpToPx, and the frame is centered in the container.
            val bannerSize = bannerRepository.entries[ad.adId] ?: BannerSize.BANNER_320_50
            bannerContainer.layoutParams = FrameLayout.LayoutParams(
                dpToPx(bannerSize.width),
                dpToPx(bannerSize.height),
                Gravity.CENTER
            )
            bannerContainer.addView(pageLayout)
            container.addView(bannerContainer)
        }

        @Throws(IllegalAdStateException::class)
        override fun onShow(context: Context) {
            draw()
        }

        override fun onDismiss() {
            notifier.dismissedRelay.accept(ad.adId)
        }
    }

    /**
     * The warning carries the current state's name so the rejected call can be matched to the ad's
     * phase.
     */
    fun logInvalidState(methodName: String) {
        Tlog.warn(
            TAG_BILLBOARD,
            TAG_DRAW,
            "Ad `$methodName` was called with an invalid state",
            "State" to state.name
        )
    }
}
