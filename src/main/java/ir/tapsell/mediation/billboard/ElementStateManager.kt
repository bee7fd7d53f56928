/*
 * Holds one map per element event, each mapping an adId to a BehaviorRelay of element tags. It
 * clears all entries for an ad when the event bus reports that ad destroyed.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.utils.common.rx.BehaviorRelay

class ElementStateManager(adStateNotifier: BillboardEventBus) {

    /**
     * Maps start empty; publishers create relays with getOrPut, so a relay removed on destroy is
     * recreated if that adId publishes again.
     */
    val clickedSubjects = mutableMapOf<String, BehaviorRelay<String>>()
    val pausedSubjects = mutableMapOf<String, BehaviorRelay<String>>()
    val activeSubjects = mutableMapOf<String, BehaviorRelay<String>>()
    val destroyedSubjects = mutableMapOf<String, BehaviorRelay<String>>()
    val failedSubjects = mutableMapOf<String, BehaviorRelay<String>>()
    val appearedSubjects = mutableMapOf<String, BehaviorRelay<String>>()
    val disappearedSubjects = mutableMapOf<String, BehaviorRelay<String>>()

    init {
        // Drop every subject of an ad once that ad is destroyed
        adStateNotifier.onDestroy {
            clickedSubjects.remove(it)
            pausedSubjects.remove(it)
            activeSubjects.remove(it)
            failedSubjects.remove(it)
            destroyedSubjects.remove(it)
            appearedSubjects.remove(it)
            disappearedSubjects.remove(it)
        }
    }
}
