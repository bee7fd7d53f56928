/*
 * Installs a process-wide uncaught exception handler that logs crashes traced to Tapsell code as
 * wtf, wrapped in a TapsellUnhandledException. It then hands every crash on to the handler that
 * was set before install. A throwable counts as Tapsell's if any frame of it, or of any throwable
 * in its cause chain, has a class name under ir.tapsell or under the package cut from
 * TapsellInternals' name.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.log.Tlog

internal object TapsellCrashHandler {

    fun install() {
        // The old handler is captured before it is replaced, so it still receives every crash.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaught(defaultHandler, thread, throwable)
        }
    }

    /**
     * Log unhandled exceptions if they occurred in Tapsell SDK.
     */
    fun handleUncaught(defaultHandler: Thread.UncaughtExceptionHandler?, thread: Thread, throwable: Throwable) {
        if (isTapsellException(throwable)) {
            Tlog.wtf(
                LogTag.T_TAPSELL,
                message = "Unhandled exception occurred in Tapsell SDK",
                throwable = TapsellUnhandledException(throwable),
                "Thread" to thread.name,
            )
        }

        defaultHandler?.uncaughtException(thread, throwable)
    }

    fun isTapsellException(t: Throwable): Boolean {
        val exception = t.stackTrace.firstOrNull { it.className.startsWith("ir.tapsell") }
        if (exception != null) return true

        // The top package is cut from TapsellInternals' canonical name, e.g.
        // "ir.tapsell.core.internal.TapsellInternals" gives "ir.tapsell".
        var topLvlPackage = TapsellInternals::class.java.canonicalName
        if (topLvlPackage != null) {
            // This is the index of the second dot, 10 in the example. It is -1 when the name has
            // fewer than two dots, which leaves the full name in use.
            val index = topLvlPackage.indexOf('.', topLvlPackage.indexOf('.') + 1)
            if (index != -1) {
                topLvlPackage = topLvlPackage.substring(0, index)
            }
        }

        val topLvlException = topLvlPackage?.let { pkg ->
            t.stackTrace.firstOrNull { element -> element.className.startsWith(pkg) }
        }
        if (topLvlException != null) {
            return true
        }

        if (t.cause != null) {
            // Recurses down the cause chain, and a chain that ends without a match returns false.
            return isTapsellException(t.cause ?: Throwable())
        }

        return false
    }
}
