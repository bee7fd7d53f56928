/*
 * Cancellation callback that closes the held OkHttp response, releasing its body when a resumed
 * result is dropped.
 */
package ir.tapsell.mediation.billboard

import okhttp3.Response

internal class CloseResponseHandler(private val response: Response) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = response.close()
}
