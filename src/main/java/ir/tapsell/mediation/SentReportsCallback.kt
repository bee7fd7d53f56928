/*
 * Adapts a no-argument action into a response callback that ignores the body.
 */
package ir.tapsell.mediation

import okhttp3.ResponseBody

class SentReportsCallback(private val onSent: () -> Unit) : (ResponseBody) -> Unit {
    override fun invoke(responseBody: ResponseBody) {
        onSent()
    }
}
