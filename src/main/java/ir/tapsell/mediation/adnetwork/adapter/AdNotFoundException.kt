/*
 * Defines an open exception for an ad id with no ad behind it, whose message names the network, ad
 * type, stage (SHOW unless given) and the id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

open class AdNotFoundException(
    adNetwork: AdNetwork.Name,
    type: AdType,
    adId: String,
    stage: ErrorStage = ErrorStage.SHOW
) : TapsellException(
    "$adNetwork $type ad $stage was requested, " +
            "but no ad was found with the provided id: $adId."
)
