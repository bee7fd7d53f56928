/*
 * Pairs portrait and landscape sizing for media; each orientation adds an image fit mode,
 * defaulting to FIT, to the shared width, height, ratio and padding settings.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ImageFitMode

@JsonClass(generateAdapter = true)
data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize,
) : Size(portrait, landscape) {

    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize? = null,
        height: DimensionSize? = null,
        dimensionRatio: String? = null,
        padding: Padding? = null,
        val resizeMode: ImageFitMode = ImageFitMode.FIT,
    ) : OrientationSize(width, height, dimensionRatio, padding)
}
