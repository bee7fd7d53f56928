/*
 * Holds an event ID, send time and DSN, serialized by a Moshi-generated JSON adapter.
 */
package ir.tapsell.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Header1Model(
    @Json(name = "event_id")
    val eventId: String,
    @Json(name = "sent_at")
    val time: String,
    val dsn: String
)
