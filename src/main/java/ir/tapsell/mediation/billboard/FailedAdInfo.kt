/*
 * Pairs an ad id with the message explaining its failure.
 */
package ir.tapsell.mediation.billboard

data class FailedAdInfo(val adId: String, val message: String)
