/*
 * Bridges a webview ad's JavaScript to Kotlin: clicks and show failures move to the UI executor,
 * are logged on the CPU executor, then reach the injected handlers, while a show success is only
 * logged.
 */
package ir.tapsell.mediation.billboard

import android.webkit.JavascriptInterface
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.uiExecutor

internal class BillboardJsInterface(
    private val onClickHandler: OnClickHandler,
    private val onFailureCallback: ShowFailureHandler
) : Named {

    companion object {
        const val INTERFACE_NAME: String = "BillboardJSInterface"
    }

    /**
     * Built lazily on the first click, and the provider throws if the billboard component is
     * missing.
     */
    private val onClickAdapter by lazy(OnClickAdapterProvider)

    @JavascriptInterface
    fun click(elementId: String, onClick: String) {
        uiExecutor {
            cpuExecutor(WebviewClickLogger(elementId, onClick))
            // If the adapter parses the payload to null, this throws inside the UI task and the
            // click handler is not called.
            onClickHandler(onClickAdapter.fromJson(onClick)
                ?: throw TapsellException("Invalid value was received in webview ad on click info: $onClick")
            )
        }
    }

    @JavascriptInterface
    fun onAdShowFailure(message: String) {
        uiExecutor {
            cpuExecutor(ShowFailureLogger(message))
            onFailureCallback(message)
        }
    }

    @JavascriptInterface
    fun onAdShowSuccess() {
        cpuExecutor(ShowSuccessLogger)
    }

    override fun getName(): String = INTERFACE_NAME
}
