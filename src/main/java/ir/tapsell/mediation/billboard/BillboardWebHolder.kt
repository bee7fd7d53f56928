/*
 * Owns one ad web view through a small state machine: load builds the view on the UI executor,
 * attaches the JavaScript bridge under its own name and wires a client whose callbacks move the
 * state from IDLE to LOADED or FAILED. A loaded view is shown in the container and a failed one is
 * hidden before the caller's callback runs. Script calls need LOADED, and destroy moves to
 * TERMINATED, tears the view down on the UI executor and releases every reference.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException

internal class BillboardWebHolder(builder: Builder) {
    private var context: Context? = builder.context
    internal var webView: AdWebView? = null
    private var jsBridge: Named? = builder.jsBridge
    private var onLoaded: ((AdWebView) -> Unit)? = builder.onLoaded
    private var onFailed: ((Throwable) -> Unit)? = builder.onFailed
    private var container: FrameLayout? = builder.container
    private val visibility: ViewVisibility = builder.visibility
    private var state: WebViewState = WebViewState.IDLE

    /**
     * The IDLE check makes a repeated callback, or one arriving after an error or destroy, do
     * nothing.
     */
    private val onLoadCallback: (AdWebView) -> Unit = {
        if (state == WebViewState.IDLE) {
            state = WebViewState.LOADED
            webView = it
            container?.let { container -> uiExecutor(ShowWebViewAction(this, container)) }
            onLoaded?.invoke(it)
        }
    }
    /**
     * Like the load callback, this acts only from IDLE, so whichever of the two arrives first
     * wins.
     */
    private val onErrorCallback: (Throwable) -> Unit = {
        if (state == WebViewState.IDLE) {
            state = WebViewState.FAILED
            uiExecutor(HideWebViewAction(this))
            onFailed?.invoke(it)
        }
    }

    fun load(url: String) {
        if (state != WebViewState.IDLE) {
            // A load outside IDLE is reported through onFailed instead of thrown; after destroy,
            // onFailed is null, so the call passes silently.
            onFailed?.invoke(IllegalWebviewStateException(state.name, "load"))
            return
        }
        val ctx = context ?: return
        uiExecutor {
            // Destroy may run between scheduling and this block, so no view is built once the
            // holder is terminated.
            if (state == WebViewState.TERMINATED) return@uiExecutor
            AdWebView(ctx).apply {
                // The field is set before the page loads so that destroy can tear the view down
                // even if the page never finishes.
                this@BillboardWebHolder.webView = this
                jsBridge?.let { jsBridge -> this.addJavascriptInterface(jsBridge, jsBridge.name) }
                webViewClient = AdWebViewClient(this, onErrorCallback, onLoadCallback)
                // The view starts with the builder's visibility, which is always GONE, until the
                // show action makes it visible.
                visibility = this@BillboardWebHolder.visibility.toViewVisibility()
                loadUrl(url)
            }
        }
    }

    fun executeFunction(name: String, vararg params: String) {
        // Requires LOADED, which only the load callback sets after the page reports success.
        if (state != WebViewState.LOADED) {
            onFailed?.invoke(IllegalWebviewStateException(state.name, "function execution"))
            return
        }
        // Builds a JavaScript call expression such as name('a', 'b')
        webView?.evaluateJavascript(params.joinToString(prefix = "$name(", postfix = ")") { "'$it'" }, null)
    }

    fun destroy() {
        // State is set first so pending UI blocks and late callbacks see TERMINATED and skip their
        // work.
        state = WebViewState.TERMINATED
        // The captured view is detached and destroyed on the UI executor, because the field is
        // cleared right after.
        webView?.let { view ->
            uiExecutor {
                (view.parent as? ViewGroup)?.removeView(view)
                view.destroy()
            }
        }
        context = null
        webView = null
        jsBridge = null
        onLoaded = null
        onFailed = null
        container = null
    }

    internal class Builder(internal val context: Context) {
        internal var jsBridge: Named? = null
        internal var onLoaded: ((AdWebView) -> Unit)? = null
        internal var onFailed: ((Throwable) -> Unit)? = null
        internal var container: FrameLayout? = null
        internal val visibility: ViewVisibility = ViewVisibility.GONE
    }

    private enum class WebViewState {
        IDLE, LOADED, FAILED, TERMINATED
    }
}
