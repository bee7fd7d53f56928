package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class CloseNotifyDispatcher constructor(
    private val listener: AdapterAdStateListener.ClosableAdStateListener
) : () -> Unit {

    /**
     * Reports the close with an UNKNOWN completion state on the ui executor, after what the same
     * dismissal reports (a reward) has been handed on.
     */
    override fun invoke() {
        uiExecutor {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }
}
