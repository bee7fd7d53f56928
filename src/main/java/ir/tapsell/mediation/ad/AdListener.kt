/*
 * The failure callback that AdStateListener and PreRollAdListener both extend.
 */
package ir.tapsell.mediation.ad

interface AdListener {
    fun onAdFailed(message: String)
}
