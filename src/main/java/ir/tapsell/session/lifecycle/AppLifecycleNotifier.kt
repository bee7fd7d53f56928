/*
 * Turns activity pause and resume calls into events on two relays, each carrying the activity's
 * simple class name. Listeners such as AppState subscribe through the exposed relays.
 */
package ir.tapsell.session.lifecycle

import android.app.Activity
import ir.tapsell.core.utils.common.rx.BehaviorRelay
import ir.tapsell.core.utils.common.rx.Relay

class AppLifecycleNotifier {
    private val activityResumeRelay = BehaviorRelay<String>()
    private val activityPauseRelay = BehaviorRelay<String>()

    fun activityPaused(activity: Activity) {
        // Only the simple name is sent, so same-named activities in different packages are not
        // told apart.
        activityPauseRelay.accept(activity.javaClass.simpleName)
    }

    fun activityResumed(activity: Activity) {
        activityResumeRelay.accept(activity.javaClass.simpleName)
    }

    fun onActivityPaused(): Relay<String> {
        return activityPauseRelay
    }

    fun onActivityResumed(): Relay<String> {
        return activityResumeRelay
    }
}
