/*
 * Scheduled thread pool that logs task failures and shuts down with a blocking close. Callers
 * queue plain blocks through schedule with a Time delay, and afterExecute reports any exception it
 * recovers through Tlog.wtf, tagged with the pool's name.
 */
package ir.tapsell.core.internal

import ir.tapsell.core.LogTag
import ir.tapsell.core.TapsellUnhandledException
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class TapsellExecutor(
    val name: String,
    corePoolSize: Int = 1
) : ScheduledThreadPoolExecutor(corePoolSize), AutoCloseable {

    override fun afterExecute(runnable: Runnable, t: Throwable?) {
        super.afterExecute(runnable, t)

        @Suppress("NAME_SHADOWING")
        var t = t
        // Tasks submitted to this pool run inside futures that capture their exceptions, so t
        // arrives null; calling get on a finished future rethrows the failure as an
        // ExecutionException, whose cause is reported, or as a CancellationException.
        if (t == null && runnable is Future<*>) {
            try {
                if (runnable.isDone)
                    runnable.get()
            } catch (ce: CancellationException) {
                t = ce
            } catch (ee: ExecutionException) {
                t = ee.cause
            } catch (ie: InterruptedException) {
                // Restores the interrupt flag so the calling thread still sees the interruption.
                Thread.currentThread().interrupt()
            }
        }
        if (t != null) {
            Tlog.wtf(
                LogTag.T_TAPSELL(),
                "Unhandled exception occurred in Tapsell SDK", TapsellUnhandledException(t), "Thread" to name,
            )
        }
    }

    final override fun close() {
        val esExecutor = this
        if (esExecutor !== ForkJoinPool.commonPool()) {
            var terminated = esExecutor.isTerminated
            if (!terminated) {
                esExecutor.shutdown()
                var interrupted = false
                // Waits in one-day steps until termination; the first interruption escalates to
                // shutdownNow, and the interrupt flag is restored only after the loop ends.
                while (!terminated) {
                    try {
                        terminated = esExecutor.awaitTermination(1, TimeUnit.DAYS)
                    } catch (ie: InterruptedException) {
                        if (!interrupted) {
                            esExecutor.shutdownNow()
                            interrupted = true
                        }
                    }
                }
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    open fun schedule(delay: Time, f: () -> Unit) {
        super.schedule(Runnable {
            f()
        }, delay.toMillis(), TimeUnit.MILLISECONDS)
    }

}
