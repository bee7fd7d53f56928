/*
 * In development builds only, checks whether the caller runs on the CPU executor: a block passed
 * to cpuExecutor compares its own thread with the captured caller thread and throws on a mismatch.
 */
package ir.tapsell.core.utils.common

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.development

fun assertCpuExecutor() {
    if (!development())
        return
    val thread = Thread.currentThread()
    // Created on the calling thread so that its stack trace points at the caller, not at the
    // executor.
    val exception = AssertionError("Expected code to be run in cpu thread but it wasn't")
    cpuExecutor {
        if (Thread.currentThread() != thread) {
            throw exception
        }
    }
}

fun assertNotCpuExecutor() {
    if (!development())
        return
    val thread = Thread.currentThread()
    val exception = AssertionError("Expected code not to be run in cpu thread but it was")
    cpuExecutor {
        if (Thread.currentThread() == thread) {
            throw exception
        }
    }
}
