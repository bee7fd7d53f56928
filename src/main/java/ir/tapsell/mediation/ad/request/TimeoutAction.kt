package ir.tapsell.mediation.ad.request


internal class TimeoutAction(
    private val listener: AdRequestManager.BaseRequestListener,
) : () -> Unit {
    override fun invoke() {
        // Marks each pending request as done and reports it as timed out
        for (requestId in listener.reqId) {
            // This is added before reporting, so the request already counts as completed when
            // onRequestError runs.
            listener.requestFinishIds.add(requestId)
            listener.onRequestError(requestId, "Tapsell timeout", emptyList())
        }
    }
}
