package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class CloseNotifyDispatcher constructor(
    private val listener: AdapterAdStateListener.ClosableAdStateListener
) : () -> Unit {

    /**
     * Reports the close with an UNKNOWN completion state on the cpu executor, not on the calling
     * thread.
     */
    override fun invoke() {
        cpuExecutor {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }
}
