package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.InterstitialRequestCallback
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class RequestInterstitialTask(
    val zoneId: String,
    val activity: Activity,
    val extras: Map<String, String>,
    val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // If no component or request courier is found, no request is made and the listener is not
        // called.
        MediatorComponentLocator
            .find("Unable to request for interstitial ad.")
            ?.requestCourier()?.let {
                it.requestAd(
                    zoneId = zoneId,
                    callback = InterstitialRequestCallback(
                        debouncer = it,
                        zoneId = zoneId,
                        activity = activity,
                        extras = extras,
                        listener = listener,
                    )
                )
            }
    }
}
