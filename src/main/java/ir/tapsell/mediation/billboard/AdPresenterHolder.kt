package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.utils.common.rx.justDo

internal class AdPresenterHolder(params: WebViewElementCommonParams, private val loadUrl: String) :
    WebViewElement(params) {

    private var controller: BillboardWebHolder? = null

    override fun createView(context: Context): View? {
        return FrameLayout(context)
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun appear(context: Context, onAppeared: OnAppearedCallback) {
        val container = (view as? FrameLayout)
        if (container == null) {
            onLoadFailed(TapsellException("View not created on `Appear` call."))
        } else {
            val builder = BillboardWebHolder.Builder(context)
            builder.jsBridge = WebViewJsBridge(
                IntentLaunchLambda(this, context),
                PageDismissLambda(this),
                SetPlayableReadyRef(BillboardEventBus),
            )
            builder.container = container
            builder.onFailed = LoadFailureLambda(this)
            builder.onLoaded = LoadedWebViewLambda(this, onAppeared, container)
            BillboardWebHolder(builder).also { controller = it }.load(loadUrl)
        }
    }

    override fun resume() {
        BillboardEventBus.stateRelay.justDo {
            if (it) {
                controller?.evaluate("Controller.pause")
            }
        }
    }

    override fun pause() {
    }

    override fun release() {
        controller?.release()
        controller = null
    }

    override fun destroy() {
        BillboardEventBus.stateRelay.justDo {
            if (it) {
                controller?.evaluate("Controller.resume")
            }
        }
    }
}
