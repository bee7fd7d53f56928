/*
 * The fill outcomes one ad network can have for a request.
 */
package ir.tapsell.mediation.ad.request

enum class AdNetworkFillStatus {
    FILLED,
    FAILED,
    LATE_FILL,
    UNREACHED,
}
