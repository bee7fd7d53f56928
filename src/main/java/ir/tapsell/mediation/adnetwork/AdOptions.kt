/*
 * Sealed set of ad options: six stateless objects carry no data, and Native holds autoPlay,
 * defaulting to false, and can be read from JSON.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

public sealed interface AdOptions {
    object Interstitial : AdOptions

    object Rewarded : AdOptions

    object PreRoll : AdOptions

    object AppOpen : AdOptions

    object Banner : AdOptions

    object Unspecified : AdOptions

    @JsonClass(generateAdapter = true)
    data class Native
    @JvmOverloads
    constructor(
        val autoPlay: Boolean = false,
    ) : AdOptions
}
