package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdFillInfo

internal class FillSuccessCallback(
    private val listener: RequestResultListener,
    private val fillInfo: AdFillInfo,
) : () -> Unit {
    /**
     * Only the filling network reaches the listener, not the other fill details.
     */
    override fun invoke() {
        listener.onSuccess(fillInfo.network)
    }
}
