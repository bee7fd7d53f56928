package ir.tapsell.mediation.ad.request

import ir.tapsell.mediation.ad.AdFillInfo

internal class FillSuccessCallback(
    private val listener: RequestResultListener,
    private val fillInfo: AdFillInfo,
) : () -> Unit {
    /**
     * The listener gets the fill's request id, the id the show calls look the fill up by.
     */
    override fun invoke() {
        listener.onSuccess(fillInfo.requestId)
    }
}
