/*
 * Runs once the web view finishes loading. It logs the event, sends the element's content to the
 * page, signals that the ad has appeared, then plays the element's animations on its layout.
 */
package ir.tapsell.mediation.billboard

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.draw.animation.animate

internal class WebViewLoadedHandler(
    private val element: WebBannerAd,
    private val onAppeared: OnAppearedCallback,
    private val layout: FrameLayout
) : (WebView) -> Unit {
    override fun invoke(it: WebView) {
        Tlog.debug(
            LogTags.TAG_BILLBOARD, LogTags.TAG_WEBVIEW,
            "Webview loaded successfully",
            "ElementTag" to element.tag
        )

        // Reads the element's current holder, so if the element was released before loading
        // finished, the content is not sent.
        this.element.webView?.executeFunction("load", this.element.loadContent)
        this.onAppeared.invoke()

        layout.animate(element.animations)
    }
}
