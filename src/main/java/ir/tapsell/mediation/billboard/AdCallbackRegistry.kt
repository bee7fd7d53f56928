/*
 * Keeps nullable callbacks keyed by ad id, in insertion order, next to the event bus.
 */
package ir.tapsell.mediation.billboard

class AdCallbackRegistry(val adStateNotifier: BillboardEventBus) {
    val callbacks = LinkedHashMap<String, (() -> Unit)?>()
}
