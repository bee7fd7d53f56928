/*
 * Makes the billboard network calls. Construction builds two services: one on the serve base URL
 * for configs and one on the event base URL for callbacks. Both suspend functions switch to the IO
 * dispatcher and wrap their work in runCatching. Thrown errors and non-success statuses therefore
 * come back as a failed Result and do not propagate.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.network.ServiceGenerator
import ir.tapsell.core.network.model.DeviceInfoModelProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class NetworkCourier(
    val adResolver: BillboardMapper,
    internal val deviceInfoModelProvider: DeviceInfoModelProvider,
    billboardConfig: BillboardConfig,
    moshi: TapsellMoshi,
    serviceGenerator: ServiceGenerator,
) {

    internal val configService = serviceGenerator.createService(
        billboardConfig.getServeApiBaseUrl(),
        AdApi::class.java,
        moshi
    )
    internal val callbackService = serviceGenerator.createService(
        billboardConfig.getEventApiBaseUrl(),
        ReportApi::class.java,
        moshi
    )

    suspend fun callCallback(callbackUrl: String): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                val response = callbackService.fetchUrl(callbackUrl)
                // A non-success status is raised as a TapsellException with the code and message,
                // which runCatching turns into the failure.
                if (!response.isSuccessful) {
                    throw TapsellException("Error calling callback: ${response.code()} - ${response.message()}")
                }
            }
        }
    }

    suspend fun getBillboardConfig(): Result<Map<String, Any>> {
        return withContext(Dispatchers.IO) {
            runCatching {
                val response = configService.fetchConfigs(BillboardName.name)
                if (!response.isSuccessful) {
                    throw TapsellException("Error fetching billboard config: ${response.code()} - ${response.message()}")
                }
                // A successful response with no body gives an empty map, not a failure.
                response.body() ?: emptyMap()
            }
        }
    }
}
