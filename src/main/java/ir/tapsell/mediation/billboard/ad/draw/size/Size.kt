/*
 * Describes portrait and landscape sizing, each defaulting to a new OrientationSize.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Size(
        open val portrait: OrientationSize = OrientationSize(),
        open val landscape: OrientationSize = OrientationSize()) {

    /**
     * The four fields are nullable and default to null.
     */
    @JsonClass(generateAdapter = true)
    open class OrientationSize(
            val width: DimensionSize? = null,
            val height: DimensionSize? = null,
            val dimensionRatio: String? = null,
            val padding: Padding? = null)
}
