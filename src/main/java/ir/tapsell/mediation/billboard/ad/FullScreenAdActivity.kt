/*
 * Hosts one full-screen billboard ad in its own Activity. onCreate injects the registries from the
 * billboard component, looks the ad up by the id in the launch extras or saved state, moves the
 * ad's container view into this window and draws it. After that, each lifecycle callback reports
 * to shared holders keyed by the ad's id: resume and pause feed the shown and paused relays, back
 * presses and configuration changes fire the callbacks registered for that id, and a destroy that
 * is not caused by a configuration change triggers the destroy event. The ad's activity field
 * records whether a shown event is due on the next resume.
 */
package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.core.internal.TapsellInternals
import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.AdCallbackRegistry
import ir.tapsell.mediation.billboard.BillboardEventBus
import ir.tapsell.mediation.billboard.AdRendererRegistry
import ir.tapsell.mediation.billboard.AdStateStore
import ir.tapsell.mediation.billboard.BillboardComponent
import ir.tapsell.mediation.billboard.LogTags
import ir.tapsell.mediation.billboard.FullScreenBillboardAd
import ir.tapsell.mediation.billboard.MissingAdIdLogger
import ir.tapsell.mediation.billboard.WindowInsetsUtil

class FullScreenAdActivity : Activity() {
    /**
     * This and the other lateinit fields are filled by inject in onCreate, so they must not be
     * read before that call. findAd already reads onboardAdsHolder.
     */
    lateinit var onboardAdsHolder: AdRendererRegistry

    lateinit var stateHolder: BillboardEventBus

    lateinit var backButtonClickNotifier: AdStateStore

    lateinit var orientationChangeNotifier: AdCallbackRegistry

    /**
     * Assigned only after the view has been drawn. It stays null when the lookup fails or creation
     * throws, and every callback below checks it for null.
     */
    private var fullScreenAd: FullScreenBillboardAd? = null

    /**
     * Reads the id under "fullscreen-ad-id". A null bundle or missing key logs through
     * MissingAdIdLogger and returns null. An id with no entry, or an entry that is not a
     * FullScreenBillboardAd, logs an error and also returns null.
     */
    private fun findAd(savedInstanceState: Bundle?): FullScreenBillboardAd? {
        val adId = savedInstanceState?.getString("fullscreen-ad-id") ?: run {
            cpuExecutor(MissingAdIdLogger)
            null
        }
        return adId?.let { nonNullId ->
            (onboardAdsHolder.adsById[nonNullId] as? FullScreenBillboardAd) ?: run {
                cpuExecutor {
                    Tlog.error(
                        LogTags.TAG_BILLBOARD,
                        LogTag.T_SHOW,
                        LogTags.TAG_ACTIVITY,
                        "No onboard ad was found with the provided id.",
                        "adId" to nonNullId,
                    )
                }
                null
            }
        }
    }

    private fun registerBackCallback() {
        // The dispatcher API exists only from API 33. On older versions, back presses reach
        // onBackPressed below instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
            ) {
                // Back does not finish the activity here. It only runs the callbacks registered
                // for this ad id, so closing is left to them.
                fullScreenAd?.let {
                    backButtonClickNotifier.forEach(it.ad.adId) { callback ->
                        callback()
                    }
                }
            }
        }
    }

    /**
     * super is never called, so the default finish on back does not happen. The registered
     * callbacks decide what back does.
     */
    override fun onBackPressed() {
        fullScreenAd?.let {
            backButtonClickNotifier.forEach(it.ad.adId) { callback ->
                callback()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fullScreenAd?.let { adInfo ->
            orientationChangeNotifier.callbacks[adInfo.ad.adId]?.invoke()
            // Unit keeps the let result non-null, so the error branch runs only when no ad is
            // shown, not when no orientation callback is registered.
            Unit
        } ?: run {
            Tlog.error(LogTags.TAG_BILLBOARD, LogTags.TAG_ACTIVITY, "Config change was called while no ad info was available.")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the window is created full screen without a
        // title bar.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
        try {
            // A null component throws on purpose, so the catch below logs the problem and finishes
            // the activity.
            TapsellInternals.getComponent(BillboardComponent::class.java)?.inject(this) ?: run {
                throw TapsellException("Unable to get billboard component in ad activity")
            }
            // If the intent carries any extras, they are used and the saved bundle is ignored,
            // even when the extras lack the id.
            val adInfo = findAd(
                savedInstanceState = intent?.extras ?: savedInstanceState,
            )
            if (adInfo != null) {
                // Because the activity is set here, the first onResume sees it as non-null and
                // emits no shown event.
                adInfo.activity = this@FullScreenAdActivity
                registerBackCallback()
                val view = adInfo.container
                (view.parent as? ViewGroup)?.removeView(view)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsetsUtil.applyWindowInsets(view)
                }
                setContentView(view)
                adInfo.draw()
                // Set last, so if draw throws, fullScreenAd stays null and the catch finishes the
                // activity.
                fullScreenAd = adInfo
            } else {
                finishAfterTransition()
            }
        } catch (e: Exception) {
            Tlog.error(
                LogTags.TAG_BILLBOARD,
                LogTag.T_SHOW,
                LogTags.TAG_ACTIVITY,
                "Unknown error occurred in fullscreen ad activity creation",
                e,
            )
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isChangingConfigurations is true during recreation after, for example, a rotation. The
        // destroy event is skipped then, so the ad survives for the new instance.
        if (!isChangingConfigurations) {
            fullScreenAd?.let { adInfo ->
                stateHolder.triggerDestroy(adInfo.ad.adId)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Clearing the activity marks the ad as paused, so the next onResume emits a shown event.
        fullScreenAd?.activity = null
        fullScreenAd?.let { adInfo ->
            stateHolder.pausedRelay.accept(adInfo.ad.adId)
        } ?: run {
            Tlog.error(LogTags.TAG_BILLBOARD, LogTags.TAG_ACTIVITY, "Cannot trigger ad resume due to missing ad info.")
        }
    }

    override fun onResume() {
        super.onResume()
        fullScreenAd?.let { adInfo ->
            if (adInfo.activity == null) {
                stateHolder.shownRelay.accept(adInfo.ad.adId)
                adInfo.activity = this
            }
        } ?: run {
            Tlog.error(LogTags.TAG_BILLBOARD, LogTags.TAG_ACTIVITY, "Cannot trigger ad resume due to missing ad info.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the id under the same key findAd reads, so a recreated instance can find the ad
        // when it has no extras.
        fullScreenAd?.let { adInfo ->
            outState.putString(
                "fullscreen-ad-id",
                adInfo.ad.adId,
            )
        } ?: run {
            Tlog.error(LogTags.TAG_BILLBOARD, LogTags.TAG_ACTIVITY, "Saved instance was called while no ad info was available.")
        }
        super.onSaveInstanceState(outState)
    }
}
