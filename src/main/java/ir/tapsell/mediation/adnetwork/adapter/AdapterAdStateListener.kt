package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.show.AdShowCompletionState

/**
 * What an adapter tells mediation about an ad it shows. Each format has its own nested listener.
 */
interface AdapterAdStateListener : AdapterAdListener {
    fun onAdImpression()

    fun onAdClicked()

    fun onPaidEvent(revenue: AdRevenue)

    interface Banner : AdapterAdStateListener

    interface ClosableAdStateListener : AdapterAdStateListener {
        fun onAdClosed(completionState: AdShowCompletionState)
    }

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
