/*
 * Bridges click events from the web page to the banner's click handling, ignoring the event
 * payload and passing the stored context.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class OnClickHandler(
    private val element: WebBannerAd,
    private val context: Context
) : (OnClick) -> Unit {
    override fun invoke(it: OnClick) = element.handleClick(context)
}
