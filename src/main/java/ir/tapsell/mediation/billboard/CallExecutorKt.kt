package ir.tapsell.mediation.billboard

import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.ResponseBody

@Suppress("BlockingMethodInNonBlockingContext")
internal suspend fun Call.executeCall(): Result<ResponseBody> {
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation(CallCancelHandler(this))

        val response = runCatching { execute() }.getOrElse { ex ->
            continuation.resumeWithException(ex)
            // Stops here because the continuation must not be resumed twice.
            return@suspendCancellableCoroutine
        }
        val responseBody = response.body

        when {
            !response.isSuccessful -> continuation.resumeWithException(
                IOException("unsuccessful response code: ${response.code}")
            )
            responseBody == null -> continuation.resumeWithException(
                IOException("response body is null")
            )
            else -> continuation.resume(Result.success(responseBody), CloseResponseHandler(response))
        }
    }
}
