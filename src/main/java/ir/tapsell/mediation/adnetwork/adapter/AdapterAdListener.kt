/*
 * Failure callback that AdapterAdStateListener and AdapterPreRollAdListener both build on.
 */
package ir.tapsell.mediation.adnetwork.adapter

interface AdapterAdListener {
    fun onAdFailed(message: String)
}
