package ir.tapsell.mediation.ad

/**
 * Receives the VAST url of a filled pre-roll ad.
 */
interface PreRollAdListener : AdListener {
    fun onVastAvailable(value: String)
}
