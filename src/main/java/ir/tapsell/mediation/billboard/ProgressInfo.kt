package ir.tapsell.mediation.billboard

import ir.tapsell.mediation.billboard.utils.media.Player

/**
 * Pairs an ad id with a player progress value.
 */
data class ProgressInfo(val adId:String, val position: Player.Progress) { }
