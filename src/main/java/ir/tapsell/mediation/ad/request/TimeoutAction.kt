package ir.tapsell.mediation.ad.request


internal class TimeoutAction(
    private val listener: AdRequestManager.BaseRequestListener,
) : () -> Unit {
    override fun invoke() {
        // Marks each pending request as done and reports it as timed out
        for (requestId in listener.requestIds) {
            // This is added before reporting, so the request already counts as completed when
            // onRequestFailed runs.
            listener.completedRequestIds.add(requestId)
            listener.onRequestFailed(requestId, "Tapsell timeout", emptyList())
        }
    }
}
