package ir.tapsell.mediation.ad

/**
 * The app's listener for a shown ad. Each format has its own nested listener; the ones that can be
 * closed are ClosableAdStateListeners.
 */
interface AdStateListener : AdListener {
    fun onAdImpression()

    fun onAdClicked()

    interface Banner : AdStateListener

    interface Interstitial : ClosableAdStateListener

    interface Rewarded : ClosableAdStateListener {
        fun onRewarded()
    }

    interface Native : ClosableAdStateListener

    interface PreRoll : ClosableAdStateListener {
        fun onVastAvailable(value: String)
    }

    interface AppOpen : ClosableAdStateListener
}
