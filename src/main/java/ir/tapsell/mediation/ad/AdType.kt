package ir.tapsell.mediation.ad

/**
 * The ad formats. Waterfalls, fills and reports carry these by name.
 */
enum class AdType {
    APP_OPEN,
    BANNER,
    INTERSTITIAL,
    NATIVE,
    PRE_ROLL,
    REWARDED,
}
