/*
 * Pairs a clicked ad's id with the tag of the element that was clicked.
 */
package ir.tapsell.mediation.billboard

data class ClickedAdInfo(
    val adId: String,
    val elementTag: String
)
