/*
 * Reports a failure to the banner listener when no ad matches the requested id, always using the
 * same internal-error message.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class NoAdFoundAction(private val banner: AdapterAdStateListener.Banner) :
    () -> Unit {
    override fun invoke() {
        banner.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
