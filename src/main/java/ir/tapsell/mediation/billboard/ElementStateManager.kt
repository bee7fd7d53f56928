package ir.tapsell.mediation.billboard

/**
 * Holds per-state subjects keyed by adId; each subject receives element tags.
 */
internal class ElementStateManager(adStateNotifier: BillboardEventBus) {

    val clickedSubjects = mutableMapOf<String, ElementBehaviorSubject>()
    val pausedSubjects = mutableMapOf<String, ElementBehaviorSubject>()
    val activeSubjects = mutableMapOf<String, ElementBehaviorSubject>()
    val destroyedSubjects = mutableMapOf<String, ElementBehaviorSubject>()
    val failedSubjects = mutableMapOf<String, ElementBehaviorSubject>()
    val appearedSubjects = mutableMapOf<String, ElementBehaviorSubject>()
    val disappearedSubjects = mutableMapOf<String, ElementBehaviorSubject>()

    init {
        // Drop every subject of an ad once that ad is destroyed
        adStateNotifier.onAdDestroyed {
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
