package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor

class AdElementRegistry(adStateNotifier: BillboardEventBus) {
    private val elements = mutableMapOf<String, ElementBase>()

    init {
        // Entries are keyed by ad id and dropped when that ad is destroyed.
        adStateNotifier.onAdDestroyed { adId ->
            elements.remove(adId)
        }
    }

    fun register(element: VideoAd) {
        uiExecutor {
            elements.addElement(element.adId, element)
        }
    }
}
