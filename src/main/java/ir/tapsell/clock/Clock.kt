package ir.tapsell.clock

interface Clock {
    /**
     * Wall-clock time in milliseconds since the epoch; the user or the network may change it.
     */
    fun getCurrentTimeMs(): Long

    /**
     * Milliseconds since boot; it only moves forward, so it measures the time between two calls.
     */
    fun getElapsedTimeMs(): Long
}
