/*
 * Wraps ClockCacheStorage for TapsellClock; only this module can create it or read it.
 */
package ir.tapsell.clock

class SyncResponseCacheHolder internal constructor(
    internal val syncResponseCacheStorage: ClockCacheStorage,
)
