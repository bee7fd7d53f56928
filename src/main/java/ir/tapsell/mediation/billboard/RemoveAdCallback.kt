/*
 * Drops the callback stored for an ad id. Unknown ids change nothing.
 */
package ir.tapsell.mediation.billboard

class RemoveAdCallback(val registry: AdCallbackRegistry) : (String) -> Unit {
    override fun invoke(adId: String) {
        registry.callbacks.remove(adId)
    }
}
