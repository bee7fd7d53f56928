/*
 * Models one ad network's settings for one placement, with one subclass per ad format in a sealed
 * hierarchy. The base holds the network name, zone id, gap time and timeout, each read from the
 * JSON key in its @Json annotation. Each subclass supplies the options for its format and gives
 * them a format-specific default. Subclasses are marked for Moshi code generation, so each one is
 * parsed by its own adapter, and that adapter falls back to the default options when the key is
 * absent.
 */
package ir.tapsell.mediation.network.model

import ir.tapsell.core.utils.common.Time
import ir.tapsell.mediation.adnetwork.AdOptions
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class RawAdNetworkAdConfig(
  @Json(name = "adNetwork") val adNetwork: String,
  @Json(name = "zoneId") val zoneId: String,
  @Json(name = "gapTime") val gapTime: Time,
  @Json(name = "timeout") val timeout: Time,
) {

  /**
   * Abstract so that every subclass can give its own default, and Native can narrow the type to
   * AdOptions.Native.
   */
  @Json(name = "options")
  abstract val options: AdOptions

  /**
   * Rewarded, Interstitial, Banner, AppOpen and PreRoll differ only in the object they use as
   * default options.
   */
  @JsonClass(generateAdapter = true)
  class Rewarded(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Rewarded,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class Interstitial(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Interstitial,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class Banner(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.Banner,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  @JsonClass(generateAdapter = true)
  class AppOpen(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.AppOpen,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)

  /**
   * nativeVideoOnly and options.autoPlay both default to false but are set independently.
   * Nothing here links one to the other.
   */
  @JsonClass(generateAdapter = true)
  class Native(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    @Json(name = "nativeVideoOnly") val nativeVideoOnly: Boolean = false,
    override val options: AdOptions.Native = AdOptions.Native(
      autoPlay = false
    ),
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
  @JsonClass(generateAdapter = true)
  class PreRoll(
    adNetwork: String,
    zoneId: String,
    gapTime: Time,
    timeout: Time,
    override val options: AdOptions = AdOptions.PreRoll,
  ) : RawAdNetworkAdConfig(adNetwork, zoneId, gapTime, timeout)
}
