package ir.tapsell.mediation.billboard

/**
 * Back-button callbacks keyed by ad ID; the initializer removes entries on destruction.
 */
class AdStateStore(val adStateNotifier: BillboardEventBus) {
    val adStates = mutableMapOf<String, List<() -> Unit>>()

    fun observe(adId: String, callback: () -> Unit) = adStates.add(adId, callback)

    fun forEach(adId: String, action: (() -> Unit) -> Unit) = adStates[adId]?.forEach(action)
}
