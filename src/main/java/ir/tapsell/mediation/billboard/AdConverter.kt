/*
 * Adapts a single loaded page group into the list form the success handler takes.
 */
package ir.tapsell.mediation.billboard

internal class AdConverter(private val onAdsLoaded: AdsLoadSuccessHandler) :
    (AdPageGroup) -> Unit {
    override fun invoke(it: AdPageGroup) {
        onAdsLoaded.invoke(listOf(it))
    }
}
