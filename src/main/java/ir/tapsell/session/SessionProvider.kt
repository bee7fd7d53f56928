/*
 * Lazily builds one Session around the SessionTracker kept in SessionFlowHolder, and caches that
 * Session for every later call. The tracker is built from the lifecycle notifier, the session id
 * provider and core-component services.
 */
package ir.tapsell.session

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider

object SessionProvider : Provider<Session> {

    private var instance: Session? = null

    override fun get(): Session {
        if (instance == null) {
            // A tracker already stored in the holder is reused, so this Session shares it with
            // anything else that reads the holder.
            if (SessionFlowHolder.instance == null) {
                val appLifecycleNotifier = AppLifecycleNotifier_Provider.get()
                SessionFlowHolder.instance = SessionTracker(
                    appLifecycleNotifier = appLifecycleNotifier,
                    sessionIdProvider = SessionIdProviderProvider.get(),
                    taskScheduler = ComponentHolder.coreComponent.taskScheduler(),
                    tapsellConfig = ComponentHolder.coreComponent.tapsellConfig(),
                    tapsellStorage = ComponentHolder.coreComponent.tapsellStorage()
                )
            }
            instance = Session(SessionFlowHolder.instance!!)
        }
        return instance!!
    }
}
