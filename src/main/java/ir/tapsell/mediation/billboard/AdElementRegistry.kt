/*
 * Tracks video ads by ad id. Registration runs through the UI executor, and the bus's destroy
 * event drops that ad's entry.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.uiExecutor

class AdElementRegistry(adStateNotifier: BillboardEventBus) {
    val videosByAdId = mutableMapOf<String, List<VideoAd>>()

    init {
        adStateNotifier.onDestroy { adId ->
            videosByAdId.remove(adId)
        }
    }

    fun register(element: VideoAd) {
        uiExecutor {
            videosByAdId.add(element.adId, element)
        }
    }
}
