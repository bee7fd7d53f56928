/*
 * Shared mutable state for the WorkManager readiness checks.
 */
package ir.tapsell.core

import android.content.Context
import ir.tapsell.core.internal.CoreLifecycle
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.millis

internal class WorkManagerInitState(
    val coreLifecycle: CoreLifecycle,
    val context: Context
) {

    companion object {
        /**
         * Each retry waits this delay twice, once in the initializer and once in the action.
         */
        val RETRY_DELAY: Time = millis(1000)
    }

    /**
     * Counts the retries already made.
     */
    var retryCount = 0
}
