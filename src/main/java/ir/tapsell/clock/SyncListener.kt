package ir.tapsell.clock

interface SyncListener {
    fun onSyncStart(host: String)

    /**
     * [responseTime] is how long the exchange with the server took, in milliseconds.
     */
    fun onSyncSuccess(responseTime: Long)

    fun onSyncFailure(host: String, throwable: Throwable)
}
