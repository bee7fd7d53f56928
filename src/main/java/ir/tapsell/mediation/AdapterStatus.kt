/*
 * Describes the outcome of looking up an adapter for a network and ad type; each case carries a
 * readable message, and only Available carries the adapter itself.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.Adapter

sealed class AdapterStatus(val message: String) {
    data class Available(val adapter: Adapter) : AdapterStatus("Available")

    class InitializationFailed(message: String) : AdapterStatus("Adapter initialization has failed with message: $message")

    object NotEnabled : AdapterStatus("The adNetworks was not enabled.")

    object NotInstantiated : AdapterStatus("Could not instantiate adapter class. Probably not implemented.")

    object UnsupportedAdType : AdapterStatus("Adapter does not support the requested ad type.")
}
