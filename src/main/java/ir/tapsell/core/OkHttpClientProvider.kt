/*
 * Supplies one lazily built OkHttpClient, cached in a companion field shared by every provider
 * instance. The first get() reads the interceptor holder, SDK context and user id store, so those
 * must already be set, and builds a client whose dispatcher runs on the IO executor.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.ioExecutor
import ir.tapsell.core.utils.common.di.Provider

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

internal class OkHttpClientProvider : Provider<OkHttpClient> {
    companion object {
        private var client: OkHttpClient? = null
    }

    override fun get(): OkHttpClient {
        client?.let {
            return it
        }

        val networkInterceptors = NetworkInterceptorsHolder.instance

        val context = SdkStateHolder.instance.context

        val userIdStore = UserIdStoreProvider.get()

        OkHttpClient.Builder().apply {
            dispatcher(Dispatcher(ioExecutor()))

            networkInterceptors.interceptors(
                context = context,
                userIdStore = userIdStore
            ).forEach { addInterceptor(it) }
        }.build().also {
            client = it
        }

        return client!!
    }
}
