/*
 * Hands out filled ads for showing and finds the network adapter that shows them. Every show goes
 * first through consumeFillInfo, which looks the id up in the request state store and marks it as
 * shown. Next, getAdapter fetches the registry's adapter for the fill's network and ad type. That
 * adapter then gets the fill's request id, its options and a state listener that reports to the
 * ReportManager. All callers of one instance share the shown-id list, so a second show of the same
 * id fails.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeLayoutInflater
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterStateListener as AdapterStateListeners
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.report.ReportManager

internal class AdShowManager(
    val adStateHolder: RequestStateStore,
    val adapterProvider: NetworkAdapterRegistry,
    val nativeLayoutInflater: NativeLayoutInflater,
    val reportManager: ReportManager,
) {
    // Ids of ads that have already been handed out for showing
    private val shownAdIds = ArrayList<String>()

    fun showNativeAd(
        adId: String,
        view: NativeAdView,
        activity: Activity,
        listener: AdStateListener.Native?,
    ) {
        // A null fill means the id was already shown or is unknown, and the listener or the log
        // has already been told, so the method simply stops.
        val info = consumeFillInfo(listener, adId) ?: return
        // getAdapter throws if the adapter is unavailable; a non-native adapter ends the call
        // quietly, although the id is already marked shown.
        val adapter = getAdapter(
            network = info.adNetwork,
            type = info.type
        ) as? NativeAdapter ?: return
        adapter.showAd(
            adId = info.requestId,
            view = view,
            options = info.options as? AdOptions.Native,
            activity = activity,
            listener = AdapterStateListeners.NativeStateListener(
                info,
                listener,
                reportManager,
            ),
        )
    }

    fun consumeFillInfo(listener: AdListener?, id: String): AdFillInfo? {
        // A repeat id is rejected before the store is read, even if its fill is still stored.
        return if (id in shownAdIds) {
            listener?.onAdFailed("The ad has already been shown.")
            null
        } else {
            val fillInfo = adStateHolder.adFillsById[id]
            // Only a found fill marks the id as shown, so an unknown id is logged and can still be
            // shown later once a fill exists for it.
            if (fillInfo != null) {
                shownAdIds.add(id)
                fillInfo
            } else {
                Log.e(LogTag.T_TAPSELL.name, "Show ad was invoked with an invalid ad id.")
                null
            }
        }
    }

    fun getAdapter(network: AdNetwork.Name, type: AdType): Adapter {
        val result = adapterProvider.adapterStatus(network, type)
        // Any status other than Available becomes an exception, so callers never receive a missing
        // adapter.
        if (result !is AdapterStatus.Available) {
            throw TapsellException("Internal Error occurred in Tapsell trying to show an ad with type: $type")
        }
        return result.adapter
    }
}
