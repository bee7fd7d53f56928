/*
 * A JSON-serializable record of one activity in a session: its name, a mutable start time and
 * duration, and a fixed original start time.
 */
package ir.tapsell.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.core.utils.common.Time

@JsonClass(generateAdapter = true)
data class SessionActivity(
    @Json(name = "name") val name: String,
    @Json(name = "startTime") var startTime: Time,
    @Json(name = "originalStartTime") val originalStartTime: Time,
    @Json(name = "duration") var duration: Long
) {
    /**
     * Prints the original start time but leaves out startTime.
     */
    override fun toString(): String =
        "SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration"
}
