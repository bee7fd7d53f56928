/*
 * Fetches the user id from the Tapsell API. The HTTP service is created once at construction from
 * the configured base URL and moshi. getUserId sends the mediation application id together with
 * freshly read device info, and it returns the id or a failure.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.network.ServiceGenerator
import ir.tapsell.core.network.model.DeviceInfoModelProvider
import ir.tapsell.core.network.model.UserIdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NetworkCourier(
        private val deviceInfoModelProvider: DeviceInfoModelProvider,
        tapsellConfig: CoreConfig,
        moshi: TapsellMoshi,
        serviceGenerator: ServiceGenerator,
) {

    /**
     * Built eagerly, so every getUserId call reuses this one service instance.
     */
    internal val userIdApi: TapsellApi =
            serviceGenerator.createService(
                    baseUrl = tapsellConfig.apiBaseUrl,
                    apiInterface = TapsellApi::class.java,
                    moshi = moshi,
            )

    /**
     * Runs on the IO dispatcher. Any thrown exception, including the error raised for a
     * non-success HTTP status, is returned as Result.failure instead of propagating to the caller.
     */
    suspend fun getUserId(): Result<String> =
            withContext(Dispatchers.IO) {
                runCatching {
                    val response =
                            userIdApi.getUserInfo(
                                    TapsellInternals.mediationApplicationId,
                                    UserIdRequest(
                                            deviceInfo = deviceInfoModelProvider.getDeviceInfo()
                                    )
                            )
                    if (!response.isSuccessful) {
                        throw TapsellException(
                                "Error fetching user-id: " +
                                        "${response.code()} - ${response.message()}"
                        )
                    }
                    // A successful reply with no body or no userId still yields success, with an
                    // empty string rather than a failure.
                    response.body()?.userId ?: ""
                }
            }
}
