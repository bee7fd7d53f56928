/*
 * Holds a shared TrustedTimeClient instance; null until something assigns it.
 */
package ir.tapsell.clock

internal object TrustedTimeClientHolder {
    var instance: TrustedTimeClient? = null
}
