/*
 * Describes when something fires: after a fixed delay, at a position in a tagged video's playback,
 * or when a tagged element changes state. Each variant is a Moshi data class, and each instance
 * carries an id that the JSON adapters read and write alongside the constructor fields.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.core.utils.common.IdGenerator
import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.millis
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed class TriggerTime {

    /**
     * Assigned per instance and declared outside any constructor, so data class equals, hashCode,
     * copy and toString ignore it; the adapters overwrite it after construction when the input has
     * an id.
     */
    var id = IdGenerator.generateId()

    @JsonClass(generateAdapter = true)
    data class Exact(@Json(name = "delay") val delay: Time = millis(0)): TriggerTime()

    @JsonClass(generateAdapter = true)
    data class VideoRelative(
        @Json(name = "videoTag") val videoTag: String,
        @Json(name = "position") val position: PlaybackPosition,
    ): TriggerTime() {

        // Start and Complete carry a delay that defaults to zero; the other positions are
        // singletons with no data.
        sealed class PlaybackPosition {

            @JsonClass(generateAdapter = true)
            data class Start(@Json(name = "delay") val delay: Time = millis(0)): PlaybackPosition()

            @JsonClass(generateAdapter = true)
            data class Complete(@Json(name = "delay") val delay: Time = millis(0)): PlaybackPosition()

            object Quarter : PlaybackPosition()

            object Half : PlaybackPosition()

            object ThreeQuarter : PlaybackPosition()

            object Ended: PlaybackPosition()

            object Unknown : PlaybackPosition()

            object Skipped : PlaybackPosition()
        }
    }

    @JsonClass(generateAdapter = true)
    data class ElementRelative(
        @Json(name = "elementTag") val elementTag: String,
        @Json(name = "state") val state: State,
        @Json(name = "delay") val delay: Time = millis(0),
    ) : TriggerTime() {

        enum class State { APPEAR, DISAPPEAR, CLICK }
    }

}
