/*
 * Presents a billboard element as a web page inside an empty FrameLayout. createView supplies the
 * container, and appear wires a JavaScript bridge and load callbacks into a BillboardWebHolder,
 * then loads loadUrl into it. The holder is kept in controller so that pause, resume and release
 * can reach it later. appear must run after the view exists; otherwise it reports a show failure
 * instead of loading.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.utils.common.rx.justDo

class AdPresenterHolder(params: WebViewElementCommonParams, private val loadUrl: String) :
    WebViewElement(params) {

    /**
     * Set only in appear and cleared in release, so it is null before appear and after release,
     * and the safe calls in pause and resume then do nothing.
     */
    internal var controller: BillboardWebHolder? = null

    override fun createView(context: Context): View? {
        return FrameLayout(context)
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun appear(context: Context, onAppeared: OnAppearedCallback) {
        // If the view was not created or is not a FrameLayout, the safe cast yields null and the
        // show fails.
        val container = (view as? FrameLayout)
        if (container == null) {
            onShowFailure(TapsellException("View not created on `Appear` call."))
        } else {
            val builder = BillboardWebHolder.Builder(context)
            // The bridge routes page clicks, page dismissal and the playable-ready signal back to
            // this element and its adStateNotifier.
            builder.jsBridge = WebViewJsBridge(
                PresenterClickHandler(this, context),
                PageDismissLambda(this),
                SetPlayableReadyRef(adStateNotifier),
            )
            builder.container = container
            builder.onFailed = PresenterLoadFailureHandler(this)
            builder.onLoaded = PresenterWebViewLoadedHandler(this, onAppeared, container)
            // controller is assigned before load starts.
            BillboardWebHolder(builder).also { controller = it }.load(loadUrl)
        }
    }

    override fun pause() {
        // The page's pause function is called only when the Boolean given to this handler is true.
        adStateNotifier.stateRelay.justDo {
            if (it) {
                controller?.executeFunction("Controller.pause")
            }
        }
    }

    override fun hide() {
    }

    override fun release() {
        // After destroy the reference is dropped, so a later release or pause reaches nothing.
        controller?.destroy()
        controller = null
    }

    override fun resume() {
        adStateNotifier.stateRelay.justDo {
            if (it) {
                controller?.executeFunction("Controller.resume")
            }
        }
    }
}
