/*
 * Adapts Tapsell's request callbacks to the mediation request listener, always on cpuExecutor. An
 * available ad id is stored in the shared registry under the mediation request id and reported as
 * success, while a null id or an error is reported as failure.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.sdk.TapsellAdRequestListener

class MediationRequestListener(
  private val registry: FullScreenAdRegistry,
  private val listener: AdNetworkRequestListener,
  private val mediationRequestId: String,
  private val zoneId: String,
) : TapsellAdRequestListener() {
  override fun onAdAvailable(adId: String?) {
    cpuExecutor {
      if (adId != null) {
        registry.adsByRequestId[mediationRequestId] =
          FullScreenAdRegistry.FullScreenAdInfo(zoneId = zoneId, adId = adId)
        listener.onSuccess(mediationRequestId, emptyList())
      } else {
        listener.onFailure(mediationRequestId, "Ad id is null", emptyList())
      }
    }
  }

  override fun onError(message: String?) {
    cpuExecutor {
      // A null error message is passed on as an empty string.
      listener.onFailure(mediationRequestId, message ?: "", emptyList())
    }
  }
}
