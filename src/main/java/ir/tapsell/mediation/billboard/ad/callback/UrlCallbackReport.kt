package ir.tapsell.mediation.billboard.ad.callback

import w5.Json
import w5.JsonClass

/**
 * adId travels as "suggestionId" in JSON. An absent message defaults to null.
 */
@JsonClass(generateAdapter = true)
public data class UrlCallbackReport(
    @Json(name = "suggestionId") val adId: String,
    val tag: String,
    val success: Boolean,
    val message: String? = null,
)
