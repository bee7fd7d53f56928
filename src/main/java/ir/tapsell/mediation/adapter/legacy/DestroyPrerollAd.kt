/*
 * Callable action that destroys one preroll ad each time it is invoked.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.sdk.preroll.TapsellPrerollAd

class DestroyPrerollAd(private val ad: TapsellPrerollAd) : () -> Unit {
    override fun invoke() {
        ad.destroyAd()
    }
}
