/*
 * Has the binder's state notifier trigger destroy for the ad with this id.
 */
package ir.tapsell.mediation.billboard

internal class RemoveAdAction(
    private val registry: NativeAdShowRegistry,
    private val adId: String,
): () -> Unit {

    override fun invoke() {
        registry.nativeAdShowCourier.stateNotifier.triggerDestroy(adId)
    }
}
