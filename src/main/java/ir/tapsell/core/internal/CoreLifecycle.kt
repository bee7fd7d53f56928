/*
 * Tracks five startup milestones, each held in its own LifecycleState. Internal methods mark a
 * milestone complete, while public ones register a callback against it or ask whether it has
 * completed; no method here resets a milestone. Work-manager readiness has a wait method but no
 * completion query.
 */
package ir.tapsell.core.internal

import ir.tapsell.core.utils.common.LifecycleState

class CoreLifecycle {
    private val preInitState = LifecycleState()
    private val postInitState = LifecycleState()
    private val workManagerInitState = LifecycleState()
    private val userIdAvailabilityState = LifecycleState()
    private val configFetchState = LifecycleState()

    /**
     * Marks the config fetch result as delivered, releasing callbacks registered through
     * waitForConfigFetchResult.
     */
    internal fun configFetchResultCompleted() {
        configFetchState.complete()
    }

    fun isPostInitComplete(): Boolean {
        return postInitState.isCompleted
    }

    internal fun isUserIdAvailable(): Boolean {
        return userIdAvailabilityState.isCompleted
    }

    internal fun postInitComplete() {
        postInitState.complete()
    }

    internal fun preInitComplete() {
        preInitState.complete()
    }

    internal fun userIdAvailable() {
        userIdAvailabilityState.complete()
    }

    fun waitForConfigFetchResult(todo: () -> Unit) {
        configFetchState.wait(todo)
    }

    fun waitForPostInit(todo: () -> Unit) {
        postInitState.wait(todo)
    }

    fun waitForPreInit(todo: () -> Unit) {
        preInitState.wait(todo)
    }

    fun waitForUserIdAvailability(todo: () -> Unit) {
        userIdAvailabilityState.wait(todo)
    }

    fun waitForWorkManagerInit(todo: () -> Unit) {
        workManagerInitState.wait(todo)
    }

    internal fun workManagerInitialized() {
        workManagerInitState.complete()
    }
}
