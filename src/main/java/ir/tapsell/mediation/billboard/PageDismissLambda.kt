/*
 * A callable that reports the presenter's adId on closedRelay, which is the same dismiss signal
 * WebBillboard sends when its page closes.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag

class PageDismissLambda(
        private val presenter: AdPresenterHolder
) : () -> Unit {

    override fun invoke() {
        presenter.apply {
            Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering page dismiss")
            adStateNotifier.closedRelay.accept(adId)
        }
    }
}
