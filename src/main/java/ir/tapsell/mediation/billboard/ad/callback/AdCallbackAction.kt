/*
 * Wraps one callback send as a no-argument function: invoking it sends the given callback for the
 * session's ad id through adCallback.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.AdPageGroup

internal class AdCallbackAction(
    private val adCallback: AdCallback,
    private val session: AdPageGroup,
    private val callback: Callback,
) : () -> Unit {
    override fun invoke() {
        adCallback.sendCallback(session.adId, callback)
    }
}
