/*
 * Closed set of drawing shapes: per-corner radii, one radius for all corners, a plain rectangle,
 * or a circle, with radii defaulting to zero.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape

import com.squareup.moshi.JsonClass

sealed interface Shape {
    @JsonClass(generateAdapter = true)
    data class AllRounded(val radius: Int = 0) : Shape

    @JsonClass(generateAdapter = true)
    data class Rounded(
        val topLeftRadius: Int = 0,
        val topRightRadius: Int = 0,
        val bottomLeftRadius: Int = 0,
        val bottomRightRadius: Int = 0,
    ) : Shape

    object Rectangle : Shape

    object Circle : Shape
}
