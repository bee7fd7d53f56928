/*
 * Submits a video pre-roll request for the zone. The request courier receives a
 * PreRollImaRequestAction carrying the container, optional parent container, video player frame,
 * video path, activity, extras and listener.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.mediation.ad.request.PreRollImaRequestAction
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class VideoPreRollRequestAction(
    private val zoneId: String,
    private val activity: Activity?,
    private val container: ViewGroup,
    private val parentContainer: ViewGroup?,
    private val videoPlayer: FrameLayout,
    private val videoPath: String,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // Arguments reach the inner action in a different order from this constructor, with the
        // activity placed after the video path. A null component or courier skips the request.
        MediatorComponentLocator.findComponent(
            "Unable to request for pre-roll ad."
        )?.requestCourier()?.let { courier ->
            courier.request(
                zoneId,
                PreRollImaRequestAction(
                    courier,
                    zoneId,
                    container,
                    parentContainer,
                    videoPlayer,
                    videoPath,
                    activity,
                    extras,
                    listener
                )
            )
        }
    }
}
