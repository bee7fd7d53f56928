/*
 * Handles a finished WebView load for a presenter. It logs with the presenter's tag, calls
 * onAppeared, waits on stateRelay to run Controller.start, and then animates the layout with the
 * presenter's animations.
 */
package ir.tapsell.mediation.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.ad.draw.animation.animate

class PresenterWebViewLoadedHandler(
        private val presenter: AdPresenterHolder,
        private val onAppeared: OnAppearedCallback,
        private val layout: FrameLayout
) : (WebView) -> Unit {

    override fun invoke(p1: WebView) {
        Tlog.debug(LogTags.TAG_BILLBOARD, LogTags.TAG_WEBVIEW, "Webview loaded successfully", "ElementTag" to presenter.tag)
        onAppeared()
        // Because controller is nullable, the start call is skipped when no controller is
        // attached.
        presenter.adStateNotifier.stateRelay.justDo { _ ->
            presenter.controller?.executeFunction("Controller.start")
        }
        layout.animate(presenter.animations)
    }
}
