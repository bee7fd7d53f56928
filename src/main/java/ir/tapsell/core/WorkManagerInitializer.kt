/*
 * Schedules a WorkManagerInitAction on the CPU executor after RETRY_DELAY.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.cpuExecutor

internal class WorkManagerInitializer(private val state: WorkManagerInitState
) : () -> Unit {

    override fun invoke() {
        cpuExecutor(WorkManagerInitState.RETRY_DELAY,
            WorkManagerInitAction(state)
        )
    }
}
