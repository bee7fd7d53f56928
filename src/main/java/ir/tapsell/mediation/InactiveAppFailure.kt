/*
 * Callable that tells the listener the request failed because the app is inactive.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.RequestResultListener

class InactiveAppFailure(
    val listener: RequestResultListener
) : () -> Unit {

    override fun invoke() {
        listener.onFailure(
            "Failed to request ad. App is inactive."
        )
    }
}
