/*
 * Wraps one full-screen ad request for a single mediation request id as a no-argument function run
 * by uiExecutor. When invoked, it calls Tapsell.requestAd for the zone. A
 * MediationRequestListener, holding the registry and both ids, passes the outcome on to the
 * mediation listener.
 */
package ir.tapsell.mediation.adapter.legacy

import android.content.Context
import ir.tapsell.core.internal.platform
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdRegistry
import ir.tapsell.mediation.adapter.legacy.adaptation.MediationRequestListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.models.SdkPlatformEnum

internal class TapsellAdRequestTask(
    private val context: Context,
    private val zoneId: String,
    private val provider: FullScreenAdRegistry,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String
) : () -> Unit {
    override fun invoke() {
        Tapsell.requestAd(
            context,
            zoneId,
            TapsellAdRequestOptions().apply {
                // Tags the request as coming through mediation, and sets the host platform,
                // converted to the SDK enum, as the developer platform.
                setSdkPlatform(SdkPlatformEnum.MEDIATION)
                setDevPlatform(PlatformConverter.toSdkPlatform(platform()))
            },
            MediationRequestListener(
                registry = provider,
                listener = listener,
                mediationRequestId = mediationRequestId,
                zoneId = zoneId
            )
        )
    }
}
