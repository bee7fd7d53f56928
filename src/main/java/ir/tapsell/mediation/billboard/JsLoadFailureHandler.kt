/*
 * Turns a JavaScript load error into a show failure on the web banner, keeping the original
 * throwable as the cause.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException

internal class JsLoadFailureHandler(
    private val element: WebBannerAd
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = element.onShowFailure(
        TapsellException("Javascript load failure", it)
    )
}
