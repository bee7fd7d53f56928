/*
 * Cancellation callback that cancels the wrapped OkHttp call, whatever throwable it receives.
 */
package ir.tapsell.mediation.billboard

import okhttp3.Call

internal class CallCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) = call.cancel()
}
