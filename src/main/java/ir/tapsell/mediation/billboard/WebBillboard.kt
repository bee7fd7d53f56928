/*
 * Shows a billboard as web content inside a plain FrameLayout. appear builds a BillboardWebHolder
 * around that layout, with a JsBridge that maps page close to closedRelay and page intents to
 * handleClick, and then loads loadUrl. Once the page loads, it sends impression, passes
 * loadContent to the page's load function, reports the appearance, animates, and calls
 * isDisplayed. release destroys the holder, and layout, hiding and lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.draw.animation.animate

class WebBillboard(
        params: WebViewElementCommonParams,
        private val loadUrl: String,
        private val loadContent: String
) : WebViewElement(params) {

    private var controller: BillboardWebHolder? = null

    override fun appear(context: Context, onAppeared: OnAppearedCallback) {
        (view as? FrameLayout)?.let {
            // The also step stores the holder in controller before load runs, so the controller
            // calls in onLoaded find it even if loading finishes at once.
            BillboardWebHolder(BillboardWebHolder.Builder(context).apply {
                jsBridge = JsBridge(
                        onClose = {
                            Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering page dismiss")
                            adStateNotifier.closedRelay.accept(adId)
                        },
                        onStartIntent = { _ ->
                            handleClick(context)
                        }
                )
                container = it
                onFailed = { throwable ->
                    onShowFailure(TapsellException("Javascript load failure", throwable))
                }
                this.onLoaded = { _ ->
                    Tlog.debug(LogTags.TAG_BILLBOARD, LogTags.TAG_WEBVIEW, "Webview loaded successfully", "ElementTag" to tag)
                    controller?.executeFunction("Controller.impression")
                    controller?.executeFunction("load", loadContent)
                    onAppeared()
                    it.animate(animations)
                    controller?.executeFunction("Controller.isDisplayed")
                }
            }).also { controller = it }.load(loadUrl)
        } ?: onShowFailure(TapsellException("View not created on `Appear` call."))
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) = Unit

    override fun hide() = Unit

    override fun release() {
        controller?.destroy()
        // Clearing the field turns any later controller calls from pending callbacks into no-ops.
        controller = null
    }

    override fun createView(context: Context): View = FrameLayout(context)

    override fun pause() = Unit

    override fun resume() = Unit
}
