/*
 * Retrofit interface that POSTs an already built request body to an absolute envelope URL.
 */
package ir.tapsell.sentry

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

internal interface SentryClient {
    @POST
    fun send(@Url envelopeUrl: String, @Body body: RequestBody): Call<Any>
}
