package ir.tapsell.core.internal

import ir.tapsell.core.SdkExecutors
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

fun cpuExecutor(): ExecutorService {
    return SdkExecutors.cpuExecutor
}

fun ioExecutor(): ExecutorService {
    return SdkExecutors.ioExecutor
}

/**
 * UI work runs on SdkExecutors.miscHelper, as do the other ui variants.
 */
fun uiExecutor(): Executor {
    return SdkExecutors.miscHelper
}

fun cpuExecutor(f: () -> Unit) {
    SdkExecutors.cpuExecutor.execute(Runnable {
        f()
    })
}

fun ioExecutor(f: () -> Unit) {
    SdkExecutors.ioExecutor.execute(Runnable {
        f()
    })
}

fun uiExecutor(f: () -> Unit) {
    SdkExecutors.miscHelper.execute(Runnable {
        f()
    })
}

/**
 * Delayed variants return nothing, so a scheduled task cannot be cancelled through these helpers.
 */
fun cpuExecutor(delay: Time, f: () -> Unit) {
    SdkExecutors.cpuExecutor.schedule(delay,f)
}

fun ioExecutor(delay: Time, f: () -> Unit) {
    SdkExecutors.ioExecutor.schedule(delay,f)
}

fun uiExecutor(delay: Time, f: () -> Unit) {
    SdkExecutors.miscHelper.schedule(delay,f)
}
