/*
 * Data model with a generated Moshi adapter; privacySettings falls back to
 * PrivacySettings.Factory.create() and extraParams to null when omitted.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WaterfallRequest(
  @Json(name = "connectionType") val connectionType: String,
  @Json(name = "carrier") val carrier: String?,
  @Json(name = "privacySettings") val privacySettings: PrivacySettings = PrivacySettings.Factory.create(),
  @Json(name = "extraParams") val extraParams: ExtraParams? = null
)
