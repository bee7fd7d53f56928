/*
 * Holds timing and repeat settings shared by every Animation variant. Every field has a default,
 * so an empty JSON object yields 1000 ms, no repeats, RESTART mode and LINEAR interpolation.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import ir.tapsell.core.utils.common.Time
import ir.tapsell.core.utils.common.millis
import ir.tapsell.mediation.billboard.InterpolatorType
import ir.tapsell.mediation.billboard.RepeatMode
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnimationConfig(
    val duration: Time = millis(1000L),
    val repeatCount: Int = 0,
    val repeatMode: RepeatMode = RepeatMode.RESTART,
    val interpolator: InterpolatorType = InterpolatorType.LINEAR,
)
