/*
 * Adapter-side pre-roll listener: adds the VAST value to failure reporting.
 */
package ir.tapsell.mediation.adnetwork.adapter

interface AdapterPreRollAdListener : AdapterAdListener {
    fun onVastAvailable(value: String)
}
