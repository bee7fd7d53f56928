/*
 * Immutable details of one ad request, built from the arguments of
 * MediationRequestTracker.register.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdType

internal data class RequestStaticInfo(
    val id: String,
    val zoneId: String,
    val type: AdType,
    val waterfallId: String,
    val connectionType: NetworkType,
    val sdkConfigId: String
)
