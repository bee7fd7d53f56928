/*
 * Describes the loading placeholder of an ad element as one of three JSON-mapped shapes. Each
 * shape shares an optional foreground color, background color and size. Only Icon adds a field,
 * the required icon name.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

sealed interface Placeholder {

    /**
     * color has no default value in any subtype, so every constructor call must pass it, though it
     * may be null.
     */
    val color: Color.Jsonized?
    val backgroundColor: Color.Jsonized?

    @Json(name = "size")
    val size: DimensionSize?

    @JsonClass(generateAdapter = true)
    data class Icon(
        override val color: Color.Jsonized?,
        override val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
        val name: String,
    ) : Placeholder

    @JsonClass(generateAdapter = true)
    data class Circular(
        override val color: Color.Jsonized?,
        override val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
    ) : Placeholder

    @JsonClass(generateAdapter = true)
    data class Dots(
        override val color: Color.Jsonized?,
        override val backgroundColor: Color.Jsonized? = null,
        override val size: DimensionSize? = null,
    ) : Placeholder

}
