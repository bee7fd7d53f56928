/*
 * Holds the module's shared ClockCacheStorage; null until something assigns it.
 */
package ir.tapsell.clock

internal object ClockCacheHolder {
    var instance: ClockCacheStorage? = null
}
