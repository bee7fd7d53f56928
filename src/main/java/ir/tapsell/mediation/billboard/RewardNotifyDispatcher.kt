package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class RewardNotifyDispatcher constructor(
    private val rewarded: AdapterAdStateListener.Rewarded
) : () -> Unit {

    /**
     * The reward callback runs on the cpu executor, not on the caller's thread.
     */
    override fun invoke() {
        cpuExecutor {
            rewarded.onRewarded()
        }
    }
}
