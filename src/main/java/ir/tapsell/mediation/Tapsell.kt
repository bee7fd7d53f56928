/*
 * Serves as the public entry point for requesting, showing and destroying ads and for setting the
 * initialization listener and user consent. Each call checks its arguments on the calling thread.
 * When they pass, the call wraps them in an action or task and hands it to cpuExecutor; when they
 * fail, it logs an error and returns with no listener callback. Short overloads only fill in
 * defaults (null activity, null extras, the 320x50 banner size) and delegate to the one overload
 * per ad type that validates. Request calls need a well-formed zone ID and a non-null listener,
 * while show and destroy calls only need a non-null zone ID.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.ad.views.ntv.NativeAdViewContainer

object Tapsell {

    @JvmStatic
    fun setInitializationListener(initializationListener: MediationInitializationListener?) {
        // apply returns its non-null receiver, so the run branch after ?: is reached only when the
        // listener is null.
        initializationListener?.apply {
            cpuExecutor(SetInitializationListenerAction(this))
        } ?: run {
            logInvalidCall("initialization listener set")
        }
    }

    @JvmStatic
    fun setUserConsent(hasConsent: Boolean) {
        // Passes a null activity to SetUserConsentAction; neither consent overload checks
        // anything.
        cpuExecutor(SetUserConsentAction(null, hasConsent))
    }

    @JvmStatic
    fun setUserConsent(activity: Activity?, hasConsent: Boolean) {
        cpuExecutor(SetUserConsentAction(activity, hasConsent))
    }

    @JvmStatic
    fun requestAppOpenAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) {
        // The chain fills in a null activity, then null extras, and only the four-argument form
        // validates and dispatches.
        requestAppOpenAd(zoneId, null, listener)
    }

    @JvmStatic
    fun requestAppOpenAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) {
        requestAppOpenAd(zoneId, activity, null, listener)
    }

    @JvmStatic
    fun requestAppOpenAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // The !! cannot fail here because isValidZoneId returns false for null, which sends the
        // call to the else branch.
        if (isValidZoneId(zoneId) && listener != null) {
            cpuExecutor(RequestAppOpenTask(zoneId!!, activity, extras, listener))
        } else {
            logInvalidCall("app open ad request")
        }
    }

    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) {
        // With no size given, banners default to BANNER_320_50.
        requestBannerAd(zoneId, BannerSize.BANNER_320_50, listener)
    }

    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) {
        // This jumps straight to the five-argument form with the default size and null extras.
        requestBannerAd(zoneId, BannerSize.BANNER_320_50, activity, null, listener)
    }

    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        size: BannerSize,
        listener: RequestResultListener?
    ) {
        requestBannerAd(zoneId, size, null, listener)
    }

    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        size: BannerSize,
        activity: Activity?,
        listener: RequestResultListener?
    ) {
        requestBannerAd(zoneId, size, activity, null, listener)
    }

    @JvmStatic
    fun requestBannerAd(
        zoneId: String?,
        size: BannerSize,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // An invalid zone ID logs twice: once in isValidZoneId with the value and once in
        // logInvalidCall with the API name. A null listener logs only the second.
        if (isValidZoneId(zoneId) && listener != null) {
            cpuExecutor(BannerRequestAction(zoneId!!, size, activity, extras, listener))
        } else {
            logInvalidCall("banner ad request")
        }
    }

    @JvmStatic
    fun requestInterstitialAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) {
        requestInterstitialAd(zoneId, null, listener)
    }

    @JvmStatic
    fun requestInterstitialAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) {
        requestInterstitialAd(zoneId, activity, null, listener)
    }

    @JvmStatic
    fun requestInterstitialAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        if (isValidZoneId(zoneId) && listener != null) {
            cpuExecutor(InterstitialRequestAction(zoneId!!, activity, extras, listener))
        } else {
            logInvalidCall("interstitial ad request")
        }
    }

    @JvmStatic
    fun requestMultipleNativeAds(
        zoneId: String?,
        count: Int,
        listener: RequestResultListener?
    ) {
        // count passes through unchecked until the five-argument form.
        requestMultipleNativeAds(zoneId, count, null, listener)
    }

    @JvmStatic
    fun requestMultipleNativeAds(
        zoneId: String?,
        count: Int,
        activity: Activity?,
        listener: RequestResultListener?
    ) {
        requestMultipleNativeAds(zoneId, count, activity, null, listener)
    }

    @JvmStatic
    fun requestMultipleNativeAds(
        zoneId: String?,
        count: Int,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // count must be at least 2, so 1, 0 or a negative count is logged and dropped; single
        // native ads go through requestNativeAd.
        if (isValidZoneId(zoneId) && listener != null && count > 1) {
            cpuExecutor(NativeBannersRequestAction(zoneId!!, count, activity, extras, listener))
        } else {
            logInvalidCall("multiple native ads request")
        }
    }

    @JvmStatic
    fun requestNativeAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) {
        requestNativeAd(zoneId, null, listener)
    }

    @JvmStatic
    fun requestNativeAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) {
        requestNativeAd(zoneId, activity, null, listener)
    }

    @JvmStatic
    fun requestNativeAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        if (isValidZoneId(zoneId) && listener != null) {
            cpuExecutor(NativeBannerRequestAction(zoneId!!, activity, extras, listener))
        } else {
            logInvalidCall("native ad request")
        }
    }

    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) {
        // With two nulls, overload resolution picks the (zoneId, activity, extras, listener) form.
        // This takes the PreRollRequestAction path with no activity and no extras, not the
        // video-player path.
        requestPreRollAd(zoneId, null, null, listener)
    }

    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        container: ViewGroup,
        videoPlayer: FrameLayout,
        videoPath: String,
        listener: RequestResultListener?
    ) {
        // Adds a null parentContainer. container, videoPlayer and videoPath are non-null Kotlin
        // types, so a null passed from Java fails at entry before any zone check.
        requestPreRollAd(zoneId, container, null, videoPlayer, videoPath, listener)
    }

    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        container: ViewGroup,
        parentContainer: ViewGroup?,
        videoPlayer: FrameLayout,
        videoPath: String,
        listener: RequestResultListener?
    ) {
        requestPreRollAd(zoneId, null, container, parentContainer, videoPlayer, videoPath, listener)
    }

    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        activity: Activity?,
        container: ViewGroup,
        parentContainer: ViewGroup?,
        videoPlayer: FrameLayout,
        videoPath: String,
        listener: RequestResultListener?
    ) {
        requestPreRollAd(
            zoneId,
            activity,
            container,
            parentContainer,
            videoPlayer,
            videoPath,
            null,
            listener
        )
    }

    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        activity: Activity?,
        container: ViewGroup,
        parentContainer: ViewGroup?,
        videoPlayer: FrameLayout,
        videoPath: String,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // Only the zone ID and listener are checked; the views and the video path go unchecked
        // into VideoPreRollRequestAction.
        if (isValidZoneId(zoneId) && listener != null) {
            cpuExecutor(VideoPreRollRequestAction(
                zoneId!!,
                activity,
                container,
                parentContainer,
                videoPlayer,
                videoPath,
                extras,
                listener
            ))
        } else {
            logInvalidCall("pre-roll ad request")
        }
    }

    @JvmStatic
    fun requestPreRollAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        // The pre-roll path without views uses PreRollRequestAction with the same zone and
        // listener checks.
        if (isValidZoneId(zoneId) && listener != null) {
            cpuExecutor(PreRollRequestAction(zoneId!!, activity, extras, listener))
        } else {
            logInvalidCall("pre-roll ad request")
        }
    }

    @JvmStatic
    fun requestRewardedAd(
        zoneId: String?,
        listener: RequestResultListener?
    ) {
        requestRewardedAd(zoneId, null, listener)
    }

    @JvmStatic
    fun requestRewardedAd(
        zoneId: String?,
        activity: Activity?,
        listener: RequestResultListener?
    ) {
        requestRewardedAd(zoneId, activity, null, listener)
    }

    @JvmStatic
    fun requestRewardedAd(
        zoneId: String?,
        activity: Activity?,
        extras: Map<String, String>?,
        listener: RequestResultListener?
    ) {
        if (isValidZoneId(zoneId) && listener != null) {
            cpuExecutor(RewardedRequestAction(zoneId!!, activity, extras, listener))
        } else {
            logInvalidCall("rewarded ad request")
        }
    }

    @JvmStatic
    fun getPreRollVastUrl(
        zoneId: String?,
        listener: PreRollAdListener?
    ) {
        // Unlike the request calls, this rejects only nulls; a non-null zone ID in any format
        // reaches RequestPreRollVastTask.
        if (zoneId != null && listener != null) {
            cpuExecutor(RequestPreRollVastTask(zoneId, listener))
        } else {
            logInvalidCall("pre-roll ad url fetch")
        }
    }

    @JvmStatic
    fun showAppOpenAd(zoneId: String?, activity: Activity) {
        showAppOpenAd(zoneId, activity, null)
    }

    @JvmStatic
    fun showAppOpenAd(
        zoneId: String?,
        activity: Activity,
        listener: AdStateListener.AppOpen?
    ) {
        // Show calls check only that zoneId is non-null, not its format, and accept a null
        // listener. The run branch is reached only for a null zoneId because apply returns its
        // receiver.
        zoneId?.apply {
            cpuExecutor(ShowAppOpenAction(this, activity, listener))
        } ?: run {
            logInvalidCall("app open ad show")
        }
    }

    @JvmStatic
    fun showBannerAd(
        zoneId: String?,
        container: BannerContainer,
        activity: Activity
    ) {
        showBannerAd(zoneId, container, activity, null)
    }

    @JvmStatic
    fun showBannerAd(
        zoneId: String?,
        container: BannerContainer,
        activity: Activity,
        listener: AdStateListener.Banner?
    ) {
        zoneId?.apply {
            cpuExecutor(ShowBannerAction(this, container, activity, listener))
        } ?: run {
            logInvalidCall("banner ad show")
        }
    }

    @JvmStatic
    fun showInterstitialAd(
        zoneId: String?,
        activity: Activity
    ) {
        showInterstitialAd(zoneId, activity, null)
    }

    @JvmStatic
    fun showInterstitialAd(
        zoneId: String?,
        activity: Activity,
        listener: AdStateListener.Interstitial?
    ) {
        zoneId?.apply {
            cpuExecutor(ShowInterstitialAction(this, activity, listener))
        } ?: run {
            logInvalidCall("interstitial ad show")
        }
    }

    @JvmStatic
    fun showNativeAd(
        zoneId: String?,
        container: NativeAdViewContainer,
        activity: Activity
    ) {
        showNativeAd(zoneId, container, activity, null)
    }

    @JvmStatic
    fun showNativeAd(
        zoneId: String?,
        container: NativeAdViewContainer,
        activity: Activity,
        listener: AdStateListener.Native?
    ) {
        zoneId?.apply {
            // The two native show forms differ only in target: a NativeAdViewContainer goes to
            // ShowNativeAdContainerAction, a NativeAdView to ShowNativeAdViewAction.
            cpuExecutor(ShowNativeAdContainerAction(this, container, activity, listener))
        } ?: run {
            logInvalidCall("native banner ad show")
        }
    }

    @JvmStatic
    fun showNativeAd(zoneId: String?, view: NativeAdView, activity: Activity) {
        showNativeAd(zoneId, view, activity, null)
    }

    @JvmStatic
    fun showNativeAd(
        zoneId: String?,
        view: NativeAdView,
        activity: Activity,
        listener: AdStateListener.Native?
    ) {
        zoneId?.apply {
            cpuExecutor(ShowNativeAdViewAction(this, view, activity, listener))
        } ?: run {
            logInvalidCall("native banner ad show")
        }
    }

    @JvmStatic
    fun showPreRollAd(zoneId: String?, listener: AdStateListener.PreRoll?) {
        zoneId?.apply {
            cpuExecutor(ShowPreRollAction(this, listener))
        } ?: run {
            logInvalidCall("pre-roll ad show")
        }
    }

    @JvmStatic
    fun showRewardedAd(zoneId: String?, activity: Activity) {
        showRewardedAd(zoneId, activity, null)
    }

    @JvmStatic
    fun showRewardedAd(
        zoneId: String?,
        activity: Activity,
        listener: AdStateListener.Rewarded?
    ) {
        zoneId?.apply {
            // Rewarded shows are dispatched through RewardedAdShower with the same null-only zone
            // check.
            cpuExecutor(RewardedAdShower(this, activity, listener))
        } ?: run {
            logInvalidCall("rewarded ad show")
        }
    }

    @JvmStatic
    fun destroyBannerAd(zoneId: String?) {
        // Each destroy call uses the same null-only check as the show calls and hands the zone ID
        // to a per-type destroy task.
        zoneId?.apply {
            cpuExecutor(DestroyBannerTask(this))
        } ?: run {
            logInvalidCall("banner ad destroy")
        }
    }

    @JvmStatic
    fun destroyNativeAd(zoneId: String?) {
        zoneId?.apply {
            cpuExecutor(DestroyNativeAdTask(this))
        } ?: run {
            logInvalidCall("native banner ad destroy")
        }
    }

    @JvmStatic
    fun destroyPreRollAd(zoneId: String?) {
        zoneId?.apply {
            cpuExecutor(DestroyPreRollAdTask(this))
        } ?: run {
            logInvalidCall("pre-roll ad ad destroy")
        }
    }

    @JvmStatic
    fun isValidZoneId(value: String?): Boolean {
        // Accepts exactly 24 hex digits or hex groups of 8, 4, 4, 4 and 12 joined by hyphens, in
        // any letter case. For example, 0123456789abcdef01234567 passes, but the same value with
        // 23 digits or a trailing space fails. Null or a failed match logs the value and returns
        // false.
        return if (value != null && (value.matches("^[a-fA-F0-9]{24}$".toRegex()) or value.matches("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$".toRegex()))) {
            true
        } else {
            Log.e(LogTag.T_TAPSELL.name, "Invalid Zone Id were received for $value")
            false
        }
    }

    @JvmStatic
    fun logInvalidCall(type: String) {
        // Logs under the T_TAPSELL tag name with the API type filled in, e.g. "banner ad request";
        // nothing is thrown and no listener is notified.
        Log.e(
            LogTag.T_TAPSELL.name,
            "Invalid parameters were received for $type api. The call will be ignored."
        )
    }
}
