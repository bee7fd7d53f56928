/*
 * Keeps one publish relay per ad id so callers can subscribe to mute toggles; the event bus pushes
 * each toggle into that ad's relay, ignores ids with no relay, and drops the relay when the ad is
 * destroyed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo

import java.util.LinkedHashMap

class AdActionRelays(
    adStateNotifier: BillboardEventBus
) {
    private val relays = LinkedHashMap<String, PublishRelay<Unit>>()

    init {
        adStateNotifier.onDestroy { adId ->
            relays.remove(adId)
        }
        adStateNotifier.onMuteToggle {
            relays[it]?.accept(Unit)
        }
    }

    fun subscribe(adId: String, action: (Unit) -> Unit) {
        relays.getOrPut(adId) { PublishRelay() }.justDo(onNext = action)
    }
}
