/*
 * Turns ad events published on relays into calls on callbacks stored per ad id. Producers push ids
 * or info objects into the relays, either directly or through triggerShow and triggerDestroy. The
 * init block subscribes to the shown, click, paused, rewarded, closed, dismissed, failed and
 * destroy relays. For each event it invokes every callback stored under that ad id in the matching
 * map. A destroy event runs that ad's destroy callbacks and then removes the ad's entries from the
 * callback maps.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.core.utils.common.rx.BehaviorRelay
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.LogTag

/**
 * Routes ad events from relays to per-ad callback lists, all keyed by ad id.
 */
class BillboardEventBus {

    /**
     * Only publishes the id; no handler in this class listens to triggerRelay, so its subscribers
     * decide what happens next.
     */
    fun triggerShow(adId: String) {
        Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering ad show init")
        triggerRelay.accept(adId)
    }

    /**
     * Reaches the destroy handler set up in init, which runs this ad's destroy callbacks and then
     * clears its other callbacks.
     */
    fun triggerDestroy(adId: String) {
        Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering ad destroy")
        destroyRelay.accept(adId)
    }

    /**
     * Loaded, mute, progress, state and trigger events have no dispatch in the init block; they
     * reach only the relay's own subscribers, which for mute and progress can be added through
     * onMuteToggle and onProgress.
     */
    val triggerRelay = PublishRelay<String>()

    val shownRelay = PublishRelay<String>()
    val clickRelay = PublishRelay<ClickedAdInfo>()
    val destroyRelay = PublishRelay<String>()

    val pausedRelay = PublishRelay<String>()
    val rewardRelay = PublishRelay<String>()
    val closedRelay = PublishRelay<String>()
    val loadedRelay = PublishRelay<String>()

    val muteRelay = PublishRelay<String>()
    val dismissedRelay = PublishRelay<String>()

    val progressRelay = PublishRelay<ProgressInfo>()
    val failedRelay = PublishRelay<FailedAdInfo>()

    /**
     * Playable web ads emit true here once they are ready; a late subscriber still gets it.
     */
    val stateRelay = BehaviorRelay<Boolean>()

    /**
     * Values are read-only Lists, so adding a callback for an ad means storing a new list under
     * its id.
     */
    val shownCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val clickCallbacks = mutableMapOf<String, List<(ClickedAdInfo) -> Unit>>()

    val pauseCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val rewardCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val closedCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val failedCallbacks = mutableMapOf<String, List<(FailedAdInfo) -> Unit>>()

    val dismissCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val pagePauseCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val pageResumeCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val impressionStates = mutableMapOf<String, LifecycleState>()
    val destroyCallbacks = mutableMapOf<String, List<() -> Unit>>()

    init {
        // Runs the destroy callbacks once, then drops the ad's other listeners
        onDestroy {
            // remove returns the list and deletes it in one step, so a second destroy for the same
            // id finds nothing and these callbacks run only once.
            destroyCallbacks.remove(it)?.forEach { a -> a() }
            shownCallbacks.remove(it)
            clickCallbacks.remove(it)
            pauseCallbacks.remove(it)
            rewardCallbacks.remove(it)
            closedCallbacks.remove(it)
            failedCallbacks.remove(it)
            pagePauseCallbacks.remove(it)
            pageResumeCallbacks.remove(it)
            dismissCallbacks.remove(it)
        }
        onShown {
            shownCallbacks[it]?.forEach { a -> a() }
        }
        // Click and failed events carry an info object, so the lookup uses its adId and each
        // callback receives the whole object.
        onClick {
            clickCallbacks[it.adId]?.forEach { a -> a(it) }
        }
        onPaused {
            pauseCallbacks[it]?.forEach { a -> a() }
        }
        onRewarded {
            rewardCallbacks[it]?.forEach { a -> a() }
        }
        onClosed {
            closedCallbacks[it]?.forEach { a -> a() }
        }
        onDismissed {
            dismissCallbacks[it]?.forEach { a -> a() }
        }
        onFailed {
            failedCallbacks[it.adId]?.forEach { a -> a(it) }
        }
    }


    fun onClick(todo: (ClickedAdInfo) -> Unit) {
        clickRelay.justDo(onNext = todo)
    }

    fun onDestroy(todo: (String) -> Unit) {
        destroyRelay.justDo(onNext = todo)
    }

    fun onFailed(todo: (FailedAdInfo) -> Unit) {
        failedRelay.justDo(onNext = todo)
    }

    fun onPaused(todo: (String) -> Unit) {
        pausedRelay.justDo(onNext = todo)
    }

    fun onRewarded(todo: (String) -> Unit) {
        rewardRelay.justDo(onNext = todo)
    }

    fun onDismissed(todo: (String) -> Unit) {
        dismissedRelay.justDo(onNext = todo)
    }

    fun onProgress(todo: (ProgressInfo) -> Unit) {
        progressRelay.justDo(onNext = todo)
    }

    fun onMuteToggle(todo: (String) -> Unit) {
        muteRelay.justDo(onNext = todo)
    }

    fun onClosed(todo: (String) -> Unit) {
        closedRelay.justDo(onNext = todo)
    }

    fun onShown(todo: (String) -> Unit) {
        shownRelay.justDo(onNext = todo)
    }

}
