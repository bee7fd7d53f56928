/*
 * Exposes two JavaScript-callable methods to a WebView page and turns them into the close and
 * intent callbacks given at construction. Each call logs and then runs its callback inside
 * uiExecutor.
 */
package ir.tapsell.mediation.billboard

import android.webkit.JavascriptInterface
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.uiExecutor

@Suppress("unused")
class JsBridge(
        private val onClose: () -> Unit,
        private val onStartIntent: (IntentData) -> Unit
) : Named {

    override fun getName(): String = "JSInterface"

    @JavascriptInterface
    fun close() {
        // JavaScript interface methods are called off the main thread, so the callback runs inside
        // uiExecutor rather than directly.
        uiExecutor {
            Tlog.trace(LogTags.TAG_BILLBOARD, LogTags.TAG_JAVASCRIPT, "Webview was closed successfully.")
            onClose()
        }
    }

    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String?, requestCode: String, packageName: String?) {
        uiExecutor {
            Tlog.trace(LogTags.TAG_BILLBOARD, "Webview ad was clicked.", "ActionType" to actionType, "URI" to uri)
            // The five strings go into IntentData unchanged, and isService and packageName may be
            // null.
            onStartIntent(IntentData(actionType, uri, isService, requestCode, packageName))
        }
    }
}
