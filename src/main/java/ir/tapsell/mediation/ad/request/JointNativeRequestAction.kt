/*
 * Requests several native ads for one zone in a single requestAd call, using the count the caller
 * asked for but capped by a configured maximum.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import android.util.Log

import ir.tapsell.core.LogTag
import ir.tapsell.mediation.AdRequestDebouncer

internal class JointNativeRequestAction(
    private val debouncer: AdRequestDebouncer,
    private val zoneId: String,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener,
    private val count: Int,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val request = AdRequest.Native(zoneId)
        // The cap is read again on every invoke, so a config change takes effect on the next
        // request; 5 is the default passed to getInteger.
        val maxAllowedCount = debouncer.tapsellConfig.getInteger("maxAllowedJointNativeRequests", 5)
        // The test is strict, so count 8 with a maximum of 5 logs an error and sends 5, while 5 or
        // 3 is sent as is. Counts of zero or below are not raised.
        val limitedCount = if (count > maxAllowedCount) {
            Log.e(
                LogTag.T_TAPSELL.name,
                "Requested number of ads exceeds the maximum of $maxAllowedCount. The maximum will be used.",
            )
            maxAllowedCount
        } else {
            count
        }
        debouncer.requestHandler.requestAd(
            request,
            activity, extras, listener, limitedCount
        )
    }
}
