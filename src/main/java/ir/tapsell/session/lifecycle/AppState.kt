/*
 * Mirrors foreground state from the notifier's resume and pause relays.
 */
package ir.tapsell.session.lifecycle

import ir.tapsell.core.utils.common.rx.justDo

class AppState(private val appLifecycleListener: AppLifecycleNotifier) {

    var onForeground: Boolean = false
        private set

    /**
     * Until this runs, onForeground stays false, which reads as background.
     */
    internal fun initAppState() {
        appLifecycleListener.onActivityResumed().justDo { onForeground = true }
        appLifecycleListener.onActivityPaused().justDo { onForeground = false }
    }
}
