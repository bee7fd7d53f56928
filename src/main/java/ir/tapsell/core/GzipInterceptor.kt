/*
 * Gzip-compresses the request body of Retrofit calls whose interface method carries the Gzip
 * annotation, and adds a Content-Encoding header to them. All other requests pass through
 * unchanged. The method is read from the Retrofit Invocation tag on the request.
 */
package ir.tapsell.core

import okio.buffer
import okio.BufferedSink
import okio.GzipSink

import ir.tapsell.core.network.Gzip

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.Response

import retrofit2.Invocation

internal class GzipInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val originalRequestBody = request.body
        val method = request.tag(Invocation::class.java)?.method()

        // A request with no body, or one not made through Retrofit, has no annotated method and is
        // sent as-is.
        if (method?.isAnnotationPresent(Gzip::class.java) != true || originalRequestBody == null) {
            return chain.proceed(request)
        }

        val gzippedBody = GzipRequestBody(originalRequestBody)
        request = request
            .newBuilder()
            .header("Content-Encoding", "gzip")
            .method(request.method, gzippedBody)
            .build()
        return chain.proceed(request)
    }

    class GzipRequestBody(private val delegate: RequestBody) : RequestBody() {
        override fun contentType(): MediaType? = delegate.contentType()
        /**
         * -1 marks the length as unknown, because the compressed size exists only after writing.
         */
        override fun contentLength(): Long = -1
        override fun isOneShot(): Boolean = delegate.isOneShot()

        override fun writeTo(sink: BufferedSink) {
            // Closing the buffered gzip sink writes the gzip trailer into the given sink.
            GzipSink(sink).buffer().use(delegate::writeTo)
        }
    }
}
