/*
 * Runs SDK work on the Android main thread, either at once or after a delay. Both paths wrap the
 * work so that any Throwable is logged as a WTF, tagged with the executor's name, instead of
 * escaping onto the main looper.
 */
package ir.tapsell.core

import android.os.Handler
import android.os.Looper
import ir.tapsell.core.internal.TapsellExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.Time

internal class UiThreadExecutor : TapsellExecutor("ui thread") {

    override fun execute(command: Runnable) {
        val rawInternalConsumer = Runnable {
            try {
                command.run()
            } catch (throwable: Throwable) {
                Tlog.wtf(
                        LogTag.T_TAPSELL,
                        "Unhandled exception occurred in Tapsell SDK",
                        TapsellUnhandledException(throwable),
                        "Thread" to name
                )
            }
        }
        // A new Handler on the main looper is made for each call. Posting returns immediately, so
        // the command runs later on the main thread rather than inside execute.
        Handler(Looper.getMainLooper()).post(rawInternalConsumer)
    }

    override fun schedule(
            delay: Time,
            f: () -> Unit,
    ) {
        val internalConsumer = {
            try {
                f()
            } catch (throwable: Throwable) {
                Tlog.wtf(
                        LogTag.T_TAPSELL,
                        "Unhandled exception occurred in Tapsell SDK",
                        TapsellUnhandledException(throwable),
                        "Thread" to name
                )
            }
        }
        // The Time delay is converted to milliseconds for postDelayed.
        Handler(Looper.getMainLooper()).postDelayed(internalConsumer, delay.toMillis())
    }
}
