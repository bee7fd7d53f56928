/*
 * Exposes three methods to page JavaScript under the name from getName, each turning a page call
 * into a callback. startIntent packs its arguments into IntentData, close signals dismissal and
 * isReady signals a ready playable. JavaScript interface calls arrive off the main thread, so the
 * first two are posted to uiExecutor, while isReady runs on cpuExecutor.
 */
package ir.tapsell.mediation.billboard

import android.webkit.JavascriptInterface
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.internal.log.Tlog

internal class WebViewJsBridge(
    private val onStartIntent: (IntentData) -> Unit,
    private val onClose: () -> Unit,
    private val onPlayableReady: () -> Unit,
) : Named {

    override fun getName(): String = "JSInterface"

    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String?, requestCode: String, packageName: String?) {
        uiExecutor {
            Tlog.trace(
                LogTags.TAG_BILLBOARD,
                "Webview ad was clicked.",
                "ActionType" to actionType,
                "URI" to uri,
            )
            onStartIntent.invoke(
                IntentData(actionType, uri, isService, requestCode, packageName)
            )
        }
    }

    @JavascriptInterface
    fun close() {
        uiExecutor {
            Tlog.trace(
                LogTags.TAG_BILLBOARD,
                LogTags.TAG_JAVASCRIPT,
                "Webview was closed successfully."
            )
            onClose()
        }
    }

    @JavascriptInterface
    fun isReady() {
        // onPlayableReady runs on cpuExecutor, not on the UI thread, so it should not touch views
        // directly.
        cpuExecutor {
            Tlog.trace(
                LogTags.TAG_BILLBOARD,
                LogTags.TAG_JAVASCRIPT,
                "Webview playable is ready."
            )
            onPlayableReady()
        }
    }

}
