/*
 * Builds the ordered list of OkHttp interceptors for the SDK client. When development() is true,
 * body-level HTTP logging and a Chucker inspector come first, the inspector showing a
 * notification, keeping data for one hour and always reading response bodies; gzip, header and
 * user-agent interceptors follow in that order.
 */
package ir.tapsell.core

import android.content.Context

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager

import ir.tapsell.core.internal.development
import ir.tapsell.core.network.HeaderInterceptor

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

internal class NetworkInterceptors {

    /**
     * Sets User-Agent to the system "http.agent" property with non-ASCII characters removed, since
     * OkHttp refuses them in header values; e.g. "Agent é" becomes "Agent ". A missing property,
     * or one blank after stripping, falls back to "Android-Agent".
     */
    private fun userAgentResponse(chain: Interceptor.Chain) = chain.request().newBuilder()
        .header(
            "User-Agent",
            System.getProperty("http.agent")?.replace(Regex("[^\\x00-\\x7F]"), "")
                .let {
                    when {
                        it.isNullOrBlank() -> "Android-Agent"
                        else -> it
                    }
                }
        )
        .build()
        .let(chain::proceed)

    fun interceptors(context: Context, userIdStore: UserIdStore) =
        buildList(capacity = 10) {
            if (development()) {
                add(
                    HttpLoggingInterceptor()
                        .setLevel(HttpLoggingInterceptor.Level.BODY)
                )
                add(
                    ChuckerInterceptor.Builder(context)
                        .collector(
                            ChuckerCollector(
                                context = context,
                                showNotification = true,
                                retentionPeriod = RetentionManager.Period.ONE_HOUR
                            )
                        )
                        .alwaysReadResponseBody(true)
                        .build()
                )
            }

            add(GzipInterceptor())

            add(
                HeaderInterceptor(
                    userIdStore = userIdStore
                )
            )

            add(Interceptor { chain -> userAgentResponse(chain) })
        }
}
