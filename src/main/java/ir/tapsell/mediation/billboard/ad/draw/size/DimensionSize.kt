package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/**
 * One dimension of an element or text size; the "type" field picks the subtype (JsonTypeRegistry).
 */
sealed class DimensionSize {
    /** An exact size in dp. */
    @JsonClass(generateAdapter = true)
    data class Exact(val amount: Int) : DimensionSize()

    /** A fraction of the page, between 0 and 1. */
    @JsonClass(generateAdapter = true)
    data class Percentage(val amount: Float) : DimensionSize()

    object WrapContent : DimensionSize()

    object MatchConstraint : DimensionSize()
}
