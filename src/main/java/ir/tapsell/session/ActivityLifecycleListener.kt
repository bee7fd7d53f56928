/*
 * Forwards the platform's activity pause and resume callbacks to an app lifecycle notifier and
 * logs each one at trace level. Each forward is handed to cpuExecutor as a block. The other
 * lifecycle callbacks do nothing.
 */
package ir.tapsell.session

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.session.lifecycle.AppLifecycleNotifier

class ActivityLifecycleListener(val appLifecycleNotifier: AppLifecycleNotifier) : Application.ActivityLifecycleCallbacks {
    override fun onActivityPaused(activity: Activity) {
        // The block captures the activity reference and holds it until the block runs.
        cpuExecutor {
            Tlog.trace(SessionLog.tag, "Activity ${activity.javaClass.simpleName} was paused.")
            appLifecycleNotifier.activityPaused(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        cpuExecutor {
            Tlog.trace(SessionLog.tag, "Activity ${activity.javaClass.simpleName} was resumed.")
            appLifecycleNotifier.activityResumed(activity)
        }
    }

    /**
     * Created, destroyed, save-state, started and stopped are empty; only pause and resume reach
     * the notifier.
     */
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
