/*
 * Creates Retrofit service implementations over one shared OkHttpClient, decoding with a given
 * TapsellMoshi and delivering async callbacks on cpuExecutor.
 */
package ir.tapsell.core.network

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.moshi.TapsellMoshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class ServiceGenerator(private val okHttpClient: OkHttpClient) {

    fun <T : Any> createService(baseUrl: String, apiInterface: Class<T>, moshi: TapsellMoshi): T {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
            .callbackExecutor(cpuExecutor())
            .client(okHttpClient)
            .build()
            .create(apiInterface)
    }

}
