package ir.tapsell.mediation.adapter.legacy.adaptation

import ir.tapsell.mediation.ad.AdType

/**
 * The show task reads adType to decide which callback reports closing.
 */
class FullScreenAdRegistry(
  val adType: AdType,
) {
  // Loaded ads, keyed by mediation request id
  val adsByRequestId = LinkedHashMap<String, FullScreenAdInfo>()

  data class FullScreenAdInfo(
    val zoneId: String,
    val adId: String,
  )
}
