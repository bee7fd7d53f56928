/*
 * Holds the shared state of one user session: a persisted list of visited activities, plus relays
 * for foreground, start and stop events. The class only stores its collaborators. The end-detector
 * task reads the id provider and the flow, emits on stopRelay, then clears the flow.
 */
package ir.tapsell.session

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.PersistedList
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.utils.common.rx.BehaviorRelay
import ir.tapsell.session.lifecycle.AppLifecycleNotifier

class SessionTracker(
    val appLifecycleNotifier: AppLifecycleNotifier,
    val sessionIdProvider: SessionIdProvider,
    val taskScheduler: TaskScheduler,
    val tapsellConfig: CoreConfig,
    tapsellStorage: TapsellStorage
) {

    // Activities visited during the current session, kept in persistent storage
    val flow: PersistedList<SessionActivity> =
        tapsellStorage.createStoredList("user_session_flow", SessionActivity::class.java)
    /**
     * Each relay is created empty with the tracker.
     */
    val foregroundRelay: BehaviorRelay<Boolean> = BehaviorRelay()
    val startRelay: BehaviorRelay<SessionStart> = BehaviorRelay()
    val stopRelay: BehaviorRelay<SessionStop> = BehaviorRelay()

}
