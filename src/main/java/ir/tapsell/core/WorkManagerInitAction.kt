/*
 * Checks whether WorkManager is ready and tells the lifecycle once it is. On failure it schedules
 * another check through WorkManagerInitializer, sharing one WorkManagerInitState so the retry
 * count carries across attempts.
 */
package ir.tapsell.core

import androidx.work.WorkManager
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog

internal class WorkManagerInitAction(
    private val state: WorkManagerInitState
) : () -> Unit {

    override fun invoke() {
        // The returned instance is not used; only whether the call throws matters.
        try {
            // Throws when WorkManager has not been initialized yet; retried up to two times.
            WorkManager.getInstance(state.context)
            Tlog.trace(LogTag.T_INIT, "WorkManager is initialized.")
            state.coreLifecycle.workManagerInitialized()
        } catch (e: Exception) {
            // retryCount goes 0 to 1 to 2 over two failures, so a third failure falls to the error
            // log and the checks stop.
            if (state.retryCount < 2) {
                // Must be raised before rescheduling, or the retries would never stop.
                state.retryCount++
                cpuExecutor(WorkManagerInitState.RETRY_DELAY,
                    WorkManagerInitializer(state)
                )
            } else {
                // After this point the lifecycle is never told WorkManager is ready.
                Tlog.error(LogTag.T_TAPSELL, LogTag.T_INIT,
                    "WorkManager is needed by Tapsell library but is not initialized. " +
                            "It's probably because you have disabled WorkManagerInitializer in " +
                            "your manifest but forgot to call WorkManager#initialize in your " +
                            "Application#onCreate or a ContentProvider")
            }
        }
    }
}
