/*
 * Lets an ad id be passed as a function that asks the shared tracker to record that ad's
 * impression.
 */
package ir.tapsell.mediation.billboard

class AdIdImpressionCallback(val impressionTracker: ImpressionTracker) :
    (String) -> Unit {
    override fun invoke(adId: String) {
        ImpressionTracker.trigger(impressionTracker, adId)
    }
}
