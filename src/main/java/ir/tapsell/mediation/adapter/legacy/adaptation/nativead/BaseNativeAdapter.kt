/*
 * Shows a legacy native ad by rendering it into a hidden FrameLayout, then moving or copying its
 * pieces into the publisher's NativeAdView. Loaded ads are kept in adInfos by ad id. showAd looks
 * the id up and records the publisher's container. On the UI executor it then builds the hidden
 * layout and passes it to showDummyAd. The subclass calls onShown once the legacy ad is in that
 * layout. onShown runs bindNativeViews for the shared views, then bindDummyViews for subclass
 * views, and reports an impression on the CPU executor. The maps and set are keyed by ad id and
 * shared with subclasses and their cleanup.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.nativead

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer
import ir.tapsell.mediation.adapter.legacy.LegacyNativeViewIds
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

abstract class BaseNativeAdapter<T> {

    /**
     * Loaded ads by id; showAd throws AdNotFoundException for an id missing here.
     */
    internal val adInfos = mutableMapOf<String, NativeAdInfo<T>>()
    /**
     * Publisher container per id, recorded on the calling thread before any UI work is queued.
     */
    internal val containerViews = mutableMapOf<String, NativeAdViewContainer?>()
    /**
     * Hidden layout per id, stored on the UI thread just before showDummyAd receives it.
     */
    internal val dummyLayouts = mutableMapOf<String, FrameLayout?>()
    internal val shownAdIds = mutableSetOf<String>()

    abstract fun destroyAd(id: String)

    /**
     * Implementations must put the legacy ad into dummyContainer before invoking onShown, because
     * binding looks up views inside that container.
     */
    abstract fun showDummyAd(
        activity: Activity,
        id: String,
        adInfo: NativeAdInfo<T>,
        dummyContainer: FrameLayout,
        listener: AdapterAdStateListener.Native,
        onShown: () -> Unit,
    )

    /**
     * Hook run at the end of bindNativeViews for views the base class does not handle.
     */
    abstract fun bindDummyViews(
        dummyContainer: FrameLayout,
        nativeAd: NativeAdView,
    )

    fun showAd(
        id: String,
        view: NativeAdView,
        activity: Activity,
        listener: AdapterAdStateListener.Native,
    ) {
        // The lookup runs on the calling thread, so an unknown id throws to the caller rather than
        // inside the UI task.
        val adInfo = adInfos[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            AdType.NATIVE,
            id,
        )
        containerViews[id] = view.container
        uiExecutor {
            val dummyContainer = FrameLayout(activity)
            dummyLayouts[id] = dummyContainer
            // onShown binds the views first and then reports the impression off the UI thread.
            showDummyAd(activity, id, adInfo, dummyContainer, listener, onShown = {
                bindNativeViews(dummyContainer, view)
                cpuExecutor { listener.onAdImpression() }
            })
        }
    }

    /**
     * Copies the content of the legacy ad's hidden views into the publisher's native ad view
     * and forwards clicks to them; views without a counterpart are made invisible.
     */
    protected fun bindNativeViews(
        dummyContainer: FrameLayout,
        nativeAd: NativeAdView,
    ) {
        // The logo is swapped in place: the legacy logo takes the publisher logo's layout params
        // and its index in the parent, and the publisher view is removed.
        nativeAd.logoView?.let {
            val dummyLogo = dummyContainer.findViewById<ImageView>(
                LegacyNativeViewIds.adLogo,
            )
            val dummyBound = dummyLogo?.let { dummyAdLogo ->
                detachFromParent(dummyAdLogo)
                it.layoutParams?.let { lp -> dummyAdLogo.layoutParams = lp }
                // If the publisher logo has no parent, there is no slot to insert into, so binding
                // counts as failed and the view is hidden; the legacy logo has already been
                // detached by then.
                detachFromParent(it)?.let { (parent, idx) ->
                    parent.addView(dummyAdLogo, idx)
                    it.setOnClickListener { v -> dummyAdLogo.onDummyLogoClick(v) }
                    true
                } ?: false
            } ?: false
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            if (!dummyBound) it.visibility = View.INVISIBLE
        }
        // Text views are copied rather than moved: the publisher view gets the legacy text and
        // sends its clicks on to the legacy view.
        nativeAd.titleView?.let {
            val dummyTitle = dummyContainer.findViewById<TextView>(
                LegacyNativeViewIds.adTitle,
            )
            val dummyBound = dummyTitle?.let { dummyAdTitle ->
                it.text = dummyAdTitle.text
                it.setOnClickListener { v -> dummyAdTitle.onDummyTitleClick(v) }
                true
            } ?: false
            if (!dummyBound) it.visibility = View.INVISIBLE
        }
        nativeAd.descriptionView?.let {
            val dummyDescription = dummyContainer.findViewById<TextView>(
                LegacyNativeViewIds.adDescription,
            )
            val dummyBound = dummyDescription?.let { dummyAdDescription ->
                it.text = dummyAdDescription.text
                it.setOnClickListener { v -> dummyAdDescription.onDummyDescriptionClick(v) }
                true
            } ?: false
            if (!dummyBound) it.visibility = View.INVISIBLE
        }
        nativeAd.ctaButtonView?.let {
            val dummyCta = dummyContainer.findViewById<Button>(
                LegacyNativeViewIds.adCta,
            )
            val dummyBound = dummyCta?.let { dummyAdCta ->
                it.text = dummyAdCta.text
                it.setOnClickListener { v -> dummyAdCta.onDummyCtaClick(v) }
                true
            } ?: false
            if (!dummyBound) it.visibility = View.INVISIBLE
        }
        nativeAd.sponsoredView?.let {
            val dummySponsored = dummyContainer.findViewById<TextView>(
                LegacyNativeViewIds.adSponsored,
            )
            val dummyBound = dummySponsored?.let { dummyAdSponsored ->
                it.text = dummyAdSponsored.text
                it.setOnClickListener { v -> dummyAdSponsored.onDummySponsoredClick(v) }
                true
            } ?: false
            if (!dummyBound) it.visibility = View.INVISIBLE
        }
        // Runs after the shared views, so subclass binding always comes last.
        bindDummyViews(dummyContainer, nativeAd)
    }

    /** Removes [view] from its parent and returns that parent with the view's former index. */
    protected fun detachFromParent(view: View): Pair<ViewGroup, Int>? {
        // Example: a view at index 2 of a LinearLayout yields (that layout, 2), so a replacement
        // can be put into the same slot with addView(replacement, 2).
        val parent = view.parent as? ViewGroup
        if (parent != null) {
            val index = parent.indexOfChild(view)
            parent.removeView(view)
            return parent to index
        }
        return null
    }

    /**
     * Each click helper fires the legacy view's own click listener through callOnClick, so the
     * legacy SDK handles the click; the passed view is not used.
     */
    protected fun View.onDummyLogoClick(tapsellView: View) {
        callOnClick()
    }

    protected fun View.onDummyTitleClick(tapsellView: View) {
        callOnClick()
    }

    protected fun View.onDummyDescriptionClick(tapsellView: View) {
        callOnClick()
    }

    protected fun View.onDummyCtaClick(tapsellView: View) {
        callOnClick()
    }

    protected fun View.onDummySponsoredClick(tapsellView: View) {
        callOnClick()
    }

    /**
     * Pairs a loaded legacy ad object with the zone it was requested for.
     */
    data class NativeAdInfo<T>(
        val zoneId: String,
        val info: T,
    )
}
