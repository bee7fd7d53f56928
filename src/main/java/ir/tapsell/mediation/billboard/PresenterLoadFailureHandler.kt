/*
 * Reports any JavaScript load error to the presenter's onShowFailure as a TapsellException that
 * keeps the original throwable as its cause.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException

class PresenterLoadFailureHandler(
        private val presenter: AdPresenterHolder
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        presenter.apply {
            onShowFailure(TapsellException("Javascript load failure", error))
        }
    }
}
