/*
 * Maps each ad id to a relay of player progress; the event bus pushes each update into its ad's
 * relay and removes the relay on destroy. Updates for ids with no relay are dropped.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.billboard.utils.media.Player

import java.util.LinkedHashMap

class AdUpdateRelays(
    val adStateNotifier: BillboardEventBus
) {
    val updateRelays = LinkedHashMap<String, PublishRelay<Player.Progress>>()

    init {
        adStateNotifier.onDestroy {
            updateRelays.remove(it)
        }
        adStateNotifier.onProgress { update ->
            updateRelays[update.adId]?.accept(update.position)
        }
    }
}
