/*
 * Adds sdk-version-name, platform and user-id headers to each outgoing request, limited to the
 * Info values listed by a NoStandardHeaders annotation. The annotation is looked up first on the
 * invoked Retrofit method, then as a request tag.
 */
package ir.tapsell.core.network

import ir.tapsell.core.UserIdStore
import ir.tapsell.core.internal.platform
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import java.io.IOException

class HeaderInterceptor(val userIdStore: UserIdStore) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // When both exist, the method annotation wins; with neither, the ALL_INFO set is used.
        val anno = request.tag(Invocation::class.java)?.method()
            ?.getAnnotation(NoStandardHeaders::class.java)
            ?: request.tag(NoStandardHeaders::class.java)

        val info = anno?.only?.toSet() ?: NoStandardHeaderSets.ALL_INFO

        val newRequest = request.newBuilder()

        if (info.contains(NoStandardHeaders.Info.SdkVersion))
            newRequest.addHeader(HEADER_SDK_VERSION_NAME, "1.2.0")
        if (info.contains(NoStandardHeaders.Info.Platform))
            newRequest.addHeader(HEADER_PLATFORM, platform().name)

        // A blank-free check: an empty stored id counts as absent, so the user-id header is
        // skipped even when UserId is selected.
        val userId = userIdStore.userId.ifEmpty { null }
        if (info.contains(NoStandardHeaders.Info.UserId) && userId != null)
            newRequest.addHeader(HEADER_USER_ID, userId)

        return chain.proceed(newRequest.build())
    }

    companion object {
        const val HEADER_SDK_VERSION_NAME = "sdk-version-name"
        const val HEADER_PLATFORM = "platform"
        const val HEADER_USER_ID = "user-id"
    }
}
