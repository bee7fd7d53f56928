package ir.tapsell.mediation.billboard

/**
 * Keyed by ad ID; the initializer removes entries on destruction.
 */
class AdStateStore(val adStateNotifier: BillboardEventBus) {
    val adStates = mutableMapOf<String, Any>()
}
