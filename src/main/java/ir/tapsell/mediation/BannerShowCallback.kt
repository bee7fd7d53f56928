/*
 * Runs as the debounced show action for a banner ad. It first empties the container of any
 * existing views, then consumes the stored fill for the ad id from the show manager. When that
 * fill's adapter is a banner adapter, it shows the ad inside the container, passing banner options
 * if the fill carries them and a state listener tied to the report manager.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.LogTag
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BaseAdapterStateListener as AdapterStateListeners
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter

internal class BannerShowCallback(
    private val handler: AdShowHandler,
    private val container: BannerContainer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Banner?
) : (Boolean) -> Unit {

    override fun invoke(showed: Boolean) {
        // The container must have no children; any it has are logged as a warning and their
        // removal is handed to the UI executor.
        if (container.childCount > 0) {
            Log.w(
                LogTag.T_TAPSELL.name,
                "Provided ad container cannot contain any child views. The views will be removed."
            )
            uiExecutor(ClearContainerTask(container))
        }

        val showManager = handler.showHandler
        // This early return comes after the cleanup above, so the container's views are removed
        // even when no ad is shown.
        val info = showManager.consumeFillInfo(listener, adId) ?: return

        (showManager.getAdapter(info.adNetwork, info.type) as? BannerAdapter)?.showAd(
            adId = info.requestId,
            container = container,
            options = info.options as? AdOptions.Banner,
            activity = activity,
            listener = AdapterStateListeners.BannerStateListener(info, listener, showManager.reportManager)
        )
    }

}
