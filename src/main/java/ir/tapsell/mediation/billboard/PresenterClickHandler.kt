package ir.tapsell.mediation.billboard

import android.content.Context

class PresenterClickHandler(
        private val presenter: AdPresenterHolder,
        private val context: Context
) : (IntentData) -> Unit {

    /**
     * The IntentData is ignored; the presenter handles it as its click.
     */
    override fun invoke(p1: IntentData) {
        presenter.handleClick(context)
    }
}
