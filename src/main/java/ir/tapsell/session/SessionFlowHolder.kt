/*
 * Holds one SessionTracker, settable from anywhere; it is null until something assigns it.
 */
package ir.tapsell.session

internal object SessionFlowHolder {
    var instance: SessionTracker? = null
}
