package ir.tapsell.mediation.billboard

import android.content.Context

class IntentLaunchLambda2(
        private val presenter: AdPresenterHolder,
        private val context: Context
) : (IntentData) -> Unit {

    /**
     * The IntentData is ignored; only the context reaches the presenter.
     */
    override fun invoke(p1: IntentData) {
        presenter.handleIntent(context)
    }
}
