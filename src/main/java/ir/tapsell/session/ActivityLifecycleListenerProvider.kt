/*
 * Lazily creates one ActivityLifecycleListener over the notifier from
 * AppLifecycleNotifier_Provider and returns that same instance on every later call.
 */
package ir.tapsell.session

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider

internal object ActivityLifecycleListenerProvider : Provider<ActivityLifecycleListener> {

    private var instance: ActivityLifecycleListener? = null

    override fun get(): ActivityLifecycleListener {
        if (instance == null) {
            instance = ActivityLifecycleListener(AppLifecycleNotifier_Provider.get())
        }
        return instance!!
    }
}
