/*
 * Lazily creates one AppLifecycleNotifier and returns that same instance on later calls, so
 * callers share its relays.
 */
package ir.tapsell.session.lifecycle

import ir.tapsell.core.utils.common.di.Provider

object AppLifecycleNotifier_Provider : Provider<AppLifecycleNotifier> {

    private var instance: AppLifecycleNotifier? = null

    override fun get(): AppLifecycleNotifier {
        if (instance == null) {
            instance = AppLifecycleNotifier()
        }
        return instance!!
    }
}
