/*
 * Runs an OkHttp call synchronously inside a cancellable coroutine and wraps the outcome in a
 * Result, closing the response on each failure path.
 */
package ir.tapsell.mediation.billboard

import java.io.IOException
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.ResponseBody

@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun Call.executeCall(): Result<ResponseBody> {
    // Cancelling the coroutine cancels the call through CallCancelHandler, which makes a blocking
    // execute() stop with an exception.
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation(CallCancelHandler(this))

        // Exceptions from execute() become a failure result instead of being thrown, and the early
        // return skips the response checks.
        val response = runCatching { execute() }.getOrElse { ex ->
            continuation.resume(Result.failure(ex))
            return@suspendCancellableCoroutine
        }
        val responseBody = response.body

        // Non-success codes and null bodies close the response because no body is handed on, so a
        // 404 yields a failure naming code 404. On success the body goes to the caller, who then
        // owns closing it, and CloseResponseHandler closes the response if the resumed value is
        // dropped by cancellation.
        when {
            !response.isSuccessful -> continuation.resume(
                Result.failure(IOException("unsuccessful response code: ${response.code}"))
            ).also { response.close() }
            responseBody == null -> continuation.resume(
                Result.failure(IOException("response body is null"))
            ).also { response.close() }
            else -> continuation.resume(Result.success(responseBody), CloseResponseHandler(response))
        }
    }
}
