package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class RewardNotifyDispatcher constructor(
    private val rewarded: AdapterAdStateListener.Rewarded
) : () -> Unit {

    /**
     * The reward callback runs on the caller's thread, so it is handed on before the close that
     * the same dismissal queues.
     */
    override fun invoke() {
        rewarded.onRewarded()
    }
}
