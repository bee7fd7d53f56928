/*
 * Turns WebView page callbacks into the two callbacks given at construction. A finished load
 * reports the AdWebView passed in. A failing main-frame request hides that view and reports a
 * TapsellException.
 */
package ir.tapsell.mediation.billboard

import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.tapsell.core.internal.TapsellException

internal class AdWebViewClient(
    val webView: AdWebView,
    val onError: (Throwable) -> Unit,
    val onFinished: (AdWebView) -> Unit
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Reports the stored webView rather than the view argument, so the callback receives the
        // AdWebView type.
        onFinished(webView)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        super.onReceivedError(view, request, error)
        // Failed subresources such as images or scripts are ignored; only a failure of the page
        // document itself hides the view.
        if (request.isForMainFrame) {
            webView.visibility = View.GONE
            webView.invalidate()
            onError.invoke(TapsellException("${error.description}: ${error.errorCode}"))
        }
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (request.isForMainFrame) {
            webView.visibility = View.GONE
            webView.invalidate()
            // For example, a 404 reply with the reason "Not Found" gives the message "Not Found:
            // 404".
            onError.invoke(TapsellException("${errorResponse.reasonPhrase}: ${errorResponse.statusCode}"))
        }
    }
}
