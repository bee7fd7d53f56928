/*
 * Handles fetched page groups: each is reported to the listener, stored in the registry by ad id,
 * and, for banner requests, paired with the requested banner size. The remaining counter drops
 * once per delivered ad, and whatever is left is reported as failures.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.ad.load.AdRequest

import kotlin.jvm.internal.Ref

internal class AdsLoadSuccessHandler(
    private val remaining: Ref.IntRef,
    private val listener: LoadCallback,
    private val loader: AdLoadComponents,
    private val request: AdRequest
) : (List<AdPageGroup>) -> Unit {
    override fun invoke(it: List<AdPageGroup>) {
        it.forEach { ad ->
            listener.onSuccess(ad.adId)
            loader.adHolder.entries[ad.adId] = ad
            (request as? AdRequest.Banner)?.bannerSize?.let { bannerSize ->
                loader.adHolder.bannerAdSizeHolder.entries[ad.adId] = bannerSize
            }
            // With 3 requested and 2 delivered, the counter ends at 1, giving one failure below.
            remaining.element--
        }
        // Every requested ad that was not delivered is reported as a failure
        repeat(remaining.element) {
            listener.onFailure("No ad available")
        }
    }
}
