/*
 * Callable that tells the listener the request failed because the request parameters are invalid.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.RequestResultListener

class InvalidParamsFailure(
    val listener: RequestResultListener
) : () -> Unit {

    override fun invoke() {
        listener.onFailure(
            "Failed to request ad: requestParams is not valid."
        )
    }
}
