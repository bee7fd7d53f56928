/*
 * Wraps a show-failure message from the web page in an exception and reports it as the banner's
 * show failure.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException

internal class ShowFailureHandler(
    private val element: WebBannerAd
) : (String) -> Unit {
    override fun invoke(it: String) = element.onShowFailure(
        TapsellException("Webview ad show failure: $it")
    )
}
