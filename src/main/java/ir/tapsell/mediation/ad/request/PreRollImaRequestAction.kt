/*
 * Holds a pre-roll request that needs the caller's views until it is invoked. Each invoke wraps
 * the zone, container, companion container, video player and video path in a new
 * AdRequest.PreRoll.Ima and sends it to debouncer.requestHandler.requestAd with a count of 1.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout

import ir.tapsell.mediation.AdRequestDebouncer

/**
 * The views are kept by reference until invoke, and companionContainer is the only one that may be
 * null.
 */
internal class PreRollImaRequestAction(
    private val debouncer: AdRequestDebouncer,
    private val zoneId: String,
    private val container: ViewGroup,
    private val companionContainer: ViewGroup?,
    private val videoPlayer: FrameLayout,
    private val videoPath: String,
    private val activity: Activity?,
    private val extras: Map<String, String>?,
    private val listener: RequestResultListener,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        debouncer.requestHandler.requestAd(
            AdRequest.PreRoll.Ima(
                zoneId,
                container,
                companionContainer,
                videoPlayer,
                videoPath,
            ),
            activity, extras, listener, 1,
        )
    }
}
