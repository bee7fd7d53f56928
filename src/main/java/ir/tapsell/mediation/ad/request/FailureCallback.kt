/*
 * Reports a failed request by passing the string form of the result's adNetworkErrors to
 * listener.onFailure.
 */
package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.RequestResult

internal class FailureCallback(
    private val listener: RequestResultListener,
    private val error: RequestResult,
) : () -> Unit {
    override fun invoke() {
        listener.onFailure(error.adNetworkErrors.toString())
    }
}
