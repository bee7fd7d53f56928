package ir.tapsell.mediation.adapter.legacy.adaptation

import h6.q_2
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
        // Stored before onSuccess, so the ad is already registered when success is reported.
        registry.adsByRequestId[mediationRequestId] =
          FullScreenAdRegistry.FullScreenAdInfo(zoneId = zoneId, adId = adId)
        listener.onSuccess(mediationRequestId, q_2.a)
      } else {
        listener.onFailure(mediationRequestId, "Ad id is null", q_2.a)
      }
    }
  }

  override fun onError(message: String?) {
    cpuExecutor {
      // A null error message is reported as an empty string.
      listener.onFailure(mediationRequestId, message ?: "", q_2.a)
    }
  }
}
