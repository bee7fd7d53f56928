package ir.landavel.studio.parkking.billing

import android.os.Handler
import android.os.Looper

/**
 * Runs blocks on the main thread: directly when already on the main looper,
 * otherwise posted to a handler bound to it.
 */
internal object MainThread {
    val handler = Handler(Looper.getMainLooper())

    fun run(block: () -> Unit) {
        // Runs inline when already on the main looper, so the effect happens before run returns.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
