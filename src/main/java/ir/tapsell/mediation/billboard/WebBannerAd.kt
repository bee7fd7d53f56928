/*
 * Web-based banner element that shows its ad inside a web view holder placed in a plain
 * FrameLayout. appear() builds the holder with a JavaScript bridge and load callbacks, then loads
 * loadUrl, and once loading finishes WebViewLoadedHandler passes loadContent to the page. Pause,
 * resume and mute toggles are sent to the page as named JavaScript functions, and release()
 * destroys the holder.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException

internal class WebBannerAd(
    params: WebViewElementCommonParams,
    val loadUrl: String,
    val loadContent: String
) : WebViewElement(params) {
    var webView: BillboardWebHolder? = null
    lateinit var adMutationNotifier: AdActionRelays

    init {
        // Injection must run first because adMutationNotifier is lateinit and is read right after
        // it.
        billboard.inject(this)

        // Mute toggles for this ad id go to the page, but before appear() or after release() the
        // holder is null and the toggle is dropped.
        adMutationNotifier.subscribe(adId) {
            webView?.executeFunction("toggleMuteState")
        }
    }

    /**
     * Clearing the reference turns later pause, resume and mute calls into no-ops.
     */
    override fun release() {
        webView?.destroy()
        webView = null
    }

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun pause() {
        webView?.executeFunction("pause")
    }

    override fun resume() {
        webView?.executeFunction("resume")
    }

    override fun hide() {
        // do nothing
    }

    override fun appear(context: Context, onAppeared: OnAppearedCallback) {
        val viewGroup = view as? FrameLayout

        // appear() relies on the FrameLayout from createView, so a missing view or one of another
        // type is reported as a show failure and nothing loads.
        if (viewGroup == null) {
            onShowFailure(TapsellException("View not created on `Appear` call."))
            return
        }

        val webView = BillboardWebHolder.Builder(context).run {
            jsBridge = BillboardJsInterface(
                OnClickHandler(this@WebBannerAd, context),
                ShowFailureHandler(this@WebBannerAd)
            )

            container = viewGroup
            onFailed = JsLoadFailureHandler(this@WebBannerAd)
            onLoaded = WebViewLoadedHandler(this@WebBannerAd, onAppeared, viewGroup)

            BillboardWebHolder(this)
        }

        // Stored before loading so that callbacks fired by the load, such as WebViewLoadedHandler,
        // can reach the holder through the element.
        this.webView = webView

        webView.load(loadUrl)
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // do nothing
    }
}
