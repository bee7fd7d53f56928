/*
 * Top-level shortcuts onto the three shared TapsellExecutors pools: one form returns the pool, one
 * runs a block on it, and one runs a block after a Time delay.
 */
package ir.tapsell.core.internal

import ir.tapsell.core.TapsellExecutors
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

fun cpuExecutor(): ExecutorService {
    return TapsellExecutors.computationExecutor
}

fun ioExecutor(): ExecutorService {
    return TapsellExecutors.ioExecutor
}

/**
 * UI work runs on TapsellExecutors.miscHelper, as do the other ui variants.
 */
fun uiExecutor(): Executor {
    return TapsellExecutors.miscHelper
}

/**
 * The block is wrapped in a Runnable and queued; the caller does not wait for it to run.
 */
fun cpuExecutor(f: () -> Unit) {
    TapsellExecutors.computationExecutor.execute(Runnable {
        f()
    })
}

fun ioExecutor(f: () -> Unit) {
    TapsellExecutors.ioExecutor.execute(Runnable {
        f()
    })
}

fun uiExecutor(f: () -> Unit) {
    TapsellExecutors.miscHelper.execute(Runnable {
        f()
    })
}

/**
 * Delay handling is left to the pool's own schedule(Time, block) method.
 */
fun cpuExecutor(delay: Time, f: () -> Unit) {
    TapsellExecutors.computationExecutor.schedule(delay,f)
}

fun ioExecutor(delay: Time, f: () -> Unit) {
    TapsellExecutors.ioExecutor.schedule(delay,f)
}

fun uiExecutor(delay: Time, f: () -> Unit) {
    TapsellExecutors.miscHelper.schedule(delay,f)
}
