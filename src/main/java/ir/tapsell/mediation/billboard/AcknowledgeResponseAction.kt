/*
 * Ignores the response body and runs the callback-sent logger on every invocation.
 */
package ir.tapsell.mediation.billboard

import okhttp3.ResponseBody

internal class AcknowledgeResponseAction(
    private val callbackSentLogger: CallbackSentLogger,
): (ResponseBody) -> Unit {

    override fun invoke(result: ResponseBody) {
        callbackSentLogger.invoke()
    }
}
