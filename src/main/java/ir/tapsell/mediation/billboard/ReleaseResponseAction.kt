/*
 * Ignores the response body and runs the send-events action on every invocation.
 */
package ir.tapsell.mediation.billboard

import okhttp3.ResponseBody

internal class ReleaseResponseAction(
    private val sendEventsAction: SendEventsAction,
): (ResponseBody) -> Unit {

    override fun invoke(result: ResponseBody) {
        sendEventsAction.invoke()
    }
}
