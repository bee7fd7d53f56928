package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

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
