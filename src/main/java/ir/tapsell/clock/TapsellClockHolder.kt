/*
 * Holds a shared SyncResponseCacheHolder instance; null until something assigns it.
 */
package ir.tapsell.clock

internal object TapsellClockHolder {
    var instance: SyncResponseCacheHolder? = null
}
