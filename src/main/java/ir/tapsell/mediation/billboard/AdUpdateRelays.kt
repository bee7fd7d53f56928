package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.rx.PublishRelay

import java.util.LinkedHashMap

internal class AdUpdateRelays(
    private val adStateNotifier: BillboardEventBus
) {
    private val updateRelays = LinkedHashMap<String, PublishRelay<Any?>>()

    init {
        adStateNotifier.onAdDestroyed {
            updateRelays.remove(it)
        }
        adStateNotifier.onAdUpdated { update ->
            updateRelays[update.adId]?.accept(update.position)
        }
    }
}
