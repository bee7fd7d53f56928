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

    fun triggerShow(adId: String) {
        Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering ad show init")
        triggerRelay.accept(adId)
    }

    fun triggerDestroy(adId: String) {
        Tlog.trace(LogTags.TAG_BILLBOARD, LogTag.T_SHOW, "Triggering ad destroy")
        destroyRelay.accept(adId)
    }

    val triggerRelay = PublishRelay<String>()

    val shownRelay = PublishRelay<String>()
    val clickRelay = PublishRelay<ClickedAdInfo>()
    val destroyRelay = PublishRelay<String>()

    val pausedRelay = PublishRelay<String>()
    val completedRelay = PublishRelay<String>()
    val closedRelay = PublishRelay<String>()
    val loadedRelay = PublishRelay<String>()

    val hiddenRelay = PublishRelay<String>()
    val collapsedRelay = PublishRelay<String>()

    val errorRelay = PublishRelay<ProgressInfo>()
    val failedRelay = PublishRelay<FailedAdInfo>()

    /**
     * Playable web ads emit true here once they are ready; a late subscriber still gets it.
     */
    val stateRelay = BehaviorRelay<Boolean>()

    /**
     * Values are read-only lists, so adding a callback means replacing the map entry with a new
     * list.
     */
    val shownCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val clickCallbacks = mutableMapOf<String, List<(ClickedAdInfo) -> Unit>>()

    val pauseCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val expandedCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val closedCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val failedCallbacks = mutableMapOf<String, List<(FailedAdInfo) -> Unit>>()

    val completedCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val hiddenCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val collapsedCallbacks = mutableMapOf<String, List<() -> Unit>>()
    val errorCallbacks = mutableMapOf<String, LifecycleState>()
    val destroyCallbacks = mutableMapOf<String, List<() -> Unit>>()

    init {
        // Runs the destroy callbacks once, then drops the ad's other listeners
        onDestroy {
            // The list is removed before it runs, so a repeated destroy for the same id finds
            // nothing and the destroy callbacks never run twice.
            destroyCallbacks.remove(it)?.forEach { a -> a() }
            shownCallbacks.remove(it)
            clickCallbacks.remove(it)
            pauseCallbacks.remove(it)
            expandedCallbacks.remove(it)
            closedCallbacks.remove(it)
            failedCallbacks.remove(it)
            hiddenCallbacks.remove(it)
            collapsedCallbacks.remove(it)
            completedCallbacks.remove(it)
        }
        onShown {
            // An id with no registered callbacks is ignored rather than failing.
            shownCallbacks[it]?.forEach { a -> a() }
        }
        onClick {
            clickCallbacks[it.adId]?.forEach { a -> a(it) }
        }
        onPaused {
            pauseCallbacks[it]?.forEach { a -> a() }
        }
        onCompletedDispatcher {
            expandedCallbacks[it]?.forEach { a -> a() }
        }
        onClosed {
            closedCallbacks[it]?.forEach { a -> a() }
        }
        onCollapsed {
            completedCallbacks[it]?.forEach { a -> a() }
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

    fun onCompletedDispatcher(todo: (String) -> Unit) {
        completedRelay.justDo(onNext = todo)
    }

    fun onCollapsed(todo: (String) -> Unit) {
        collapsedRelay.justDo(onNext = todo)
    }

    fun onErrorDispatcher(todo: (ProgressInfo) -> Unit) {
        errorRelay.justDo(onNext = todo)
    }

    fun onHiddenDispatcher(todo: (String) -> Unit) {
        hiddenRelay.justDo(onNext = todo)
    }

    fun onClosed(todo: (String) -> Unit) {
        closedRelay.justDo(onNext = todo)
    }

    fun onShown(todo: (String) -> Unit) {
        shownRelay.justDo(onNext = todo)
    }

}
