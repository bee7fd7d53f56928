/*
 * Declares a closed set of animation variants. Each variant carries a shared AnimationConfig plus
 * its own lists of float values, and Moshi generates a separate adapter for each variant.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

sealed interface Animation {
    val config: AnimationConfig

    /**
     * pivotX and pivotY fall back to 0.5f when absent from the JSON. config has no default and
     * must be present.
     */
    @JsonClass(generateAdapter = true)
    data class Scale(
        @Json(name = "valuesOfX") val valuesOfX: List<Float>,
        @Json(name = "valuesOfY") val valuesOfY: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        override val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Translation(
        @Json(name = "valuesOfX") val valuesOfX: List<Float>,
        @Json(name = "valuesOfY") val valuesOfY: List<Float>,
        override val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Fade(
        val values: List<Float>,
        override val config: AnimationConfig
    ) : Animation

    @JsonClass(generateAdapter = true)
    data class Rotation(
        val values: List<Float>,
        val pivotX: Float = 0.5f,
        val pivotY: Float = 0.5f,
        override val config: AnimationConfig
    ) : Animation
}
