/*
 * Runs as the debounced show action for a native ad: it empties the container of existing views,
 * then asks the show manager's native layout inflater to inflate into the container
 * asynchronously, handing it a task that carries the ad id, activity and listener for the showing
 * step.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.core.LogTag
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

internal class NativeShowCallback(
    private val handler: AdShowHandler,
    private val container: NativeAdViewContainer,
    private val adId: String,
    private val activity: Activity,
    private val listener: AdStateListener.Native?
) : (Boolean) -> Unit {

    override fun invoke(showed: Boolean) {
        // Existing children are logged and their removal is handed to the UI executor before
        // inflation is requested.
        if (container.childCount > 0) {
            Log.w(
                LogTag.T_TAPSELL.name,
                "Provided ad container cannot contain any child views. The views will be removed."
            )
            uiExecutor(ClearContainerTask(container))
        }

        val showManager = handler.showHandler

        showManager.nativeLayoutInflater
            .inflateLayoutAsync(
                container,
                ShowNativeAdViewTask(showManager, adId, activity, listener)
            )
    }

}
