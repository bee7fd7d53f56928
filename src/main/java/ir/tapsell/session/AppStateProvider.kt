/*
 * Lazily creates one AppState over the notifier from AppLifecycleNotifier_Provider, keeping it and
 * returning it on every later get.
 */
package ir.tapsell.session

import ir.tapsell.core.utils.common.di.Provider
import ir.tapsell.session.lifecycle.AppLifecycleNotifier_Provider
import ir.tapsell.session.lifecycle.AppState

internal object AppStateProvider : Provider<AppState> {

    private var instance: AppState? = null

    override fun get(): AppState {
        if (instance == null) {
            instance = AppState(AppLifecycleNotifier_Provider.get())
        }
        return instance!!
    }
}
