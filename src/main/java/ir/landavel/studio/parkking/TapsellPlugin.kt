package ir.landavel.studio.parkking

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.Window
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin
import ir.tapsell.mediation.MediationInitializationListener
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.request.RequestResultListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Capacitor bridge between the JS side and the Tapsell Mediation SDK.
 *
 * Ads are tracked by a JS-chosen token. Requests report `adReady` or
 * `adRequestFailed`; shows report `adClosed { rewarded }` or
 * `adShowFailed`. Initialization is reported through `tapsellInitialized`.
 *
 * When the JS side passes `blockBack`, BACK is swallowed in the
 * Activities opened while the ad is shown, and lifted once the ad closes
 * or fails.
 */
@CapacitorPlugin(name = "Tapsell")
class TapsellPlugin : Plugin() {
    @Volatile
    internal var initialized = false
    private var backBlocker: BackBlocker? = null
    private var backBlockToken: Int? = null

    /** token → ad id, for loaded ads awaiting show. */
    private val adIds = ConcurrentHashMap<Int, String>()

    /** token → kind, read when the ad is shown. */
    private val kinds = ConcurrentHashMap<Int, String>()

    /** Tokens that earned their reward, read when the ad closes. */
    internal val rewardedTokens = Collections.synchronizedSet(mutableSetOf<Int>())

    private val initListenerRegistered = AtomicBoolean(false)

    /** Whether the APK carries a Tapsell app key in its manifest. */
    @PluginMethod
    fun isAvailable(call: PluginCall) {
        val key = manifestKey()
        val result = JSObject()
        result.put("available", !key.isNullOrBlank())
        call.resolve(result)
    }

    /** The Tapsell app key from the application meta-data, or null. */
    private fun manifestKey(): String? =
        try {
            // getApplicationInfo(String, int) is deprecated from API 33 but still works there.
            @Suppress("DEPRECATION")
            context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData
                ?.getString(MANIFEST_APP_KEY)
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w(LOG_TAG, "could not read application meta-data", e)
            null
        }

    internal fun emitInitialized(success: Boolean, message: String) {
        val data = JSObject()
        data.put("success", success)
        data.put("message", message)
        notifyListeners(EVENT_INITIALIZED, data)
    }

    private fun emitAdReady(token: Int) {
        val data = JSObject()
        data.put("token", token)
        notifyListeners(EVENT_AD_READY, data)
    }

    internal fun emitTokenEvent(event: String, token: Int, message: String) {
        val data = JSObject()
        data.put("token", token)
        data.put("message", message)
        notifyListeners(event, data)
    }

    /**
     * Why the manifest app key can't be used, or null when it can.
     *
     * The key must have a mediation key shape and, when JS passes an
     * `appKey`, be the same key.
     */
    private fun manifestKeyProblem(appKey: String): String? {
        val key = manifestKey()
        if (key.isNullOrBlank()) {
            return "manifest is missing $MANIFEST_APP_KEY — this APK was built without the Tapsell app key placeholder"
        }
        // Accepted shapes: 24 hex chars, or an 8-4-4-4-12 hex UUID of 36 chars in all.
        val wellFormed = MEDIATION_KEY_FORMATS.any { it.matches(key) }
        if (!wellFormed) {
            // Only the first 8 chars of a key are put in the message, never the whole key.
            return "'${key.take(8)}...' is not a Tapsell Mediation app key (expected 24 hex chars or a UUID) — " +
                "copy the app id from the Mediation dashboard; the long lowercase key belongs to the retired classic SDK"
        }
        // An empty JS key skips the comparison, so only the manifest key is checked.
        if (appKey.isNotEmpty() && key != appKey) {
            return "app key mismatch: JS has '${appKey.take(8)}...' but the APK was built with '${key.take(8)}...'"
        }
        return null
    }

    /**
     * Checks the manifest app key and reports the SDK's initialization
     * through `tapsellInitialized`. The call itself resolves at once.
     */
    @PluginMethod
    fun initialize(call: PluginCall) {
        val appKey = call.getString("appKey", "") ?: ""
        val debug = call.getBoolean("debug", false) ?: false
        // Resolves before any check, so JS learns the outcome only through `tapsellInitialized`,
        // never through this call.
        call.resolve()
        // Repeat calls after success emit again at once, so a listener added late still gets the
        // result.
        if (initialized) {
            emitInitialized(success = true, message = "")
            return
        }
        manifestKeyProblem(appKey)?.let { problem ->
            Log.e(LOG_TAG, problem)
            emitInitialized(success = false, message = problem)
            return
        }
        if (debug) Log.d(LOG_TAG, "waiting for Tapsell mediation post-init")
        // The initialization listener is registered only once.
        if (!initListenerRegistered.compareAndSet(false, true)) return
        runOnUi {
            Tapsell.setInitializationListener(
                object : MediationInitializationListener {
                    override fun onInitializationComplete() {
                        initialized = true
                        emitInitialized(success = true, message = "")
                    }
                },
            )
        }
    }

    /**
     * Requests an interstitial or rewarded ad for `zoneId`; the outcome
     * arrives as `adReady` or `adRequestFailed` for the token.
     */
    @PluginMethod
    fun request(call: PluginCall) {
        val token = call.getInt("token")
        val kind = call.getString("kind", KIND_INTERSTITIAL) ?: KIND_INTERSTITIAL
        val zoneId = call.getString("zoneId", "") ?: ""
        // Only a missing token rejects. Other problems resolve first and then report through
        // events keyed by that token.
        if (token == null) {
            call.reject("token is required")
            return
        }
        call.resolve()

        if (zoneId.isEmpty()) {
            emitTokenEvent(EVENT_REQUEST_FAILED, token, "no zone id")
            return
        }
        val hostActivity = activity ?: run {
            emitTokenEvent(EVENT_REQUEST_FAILED, token, "no activity")
            return
        }
        // Stored before the request starts. Every failure path calls forget, which drops it again.
        kinds[token] = kind

        val listener = object : RequestResultListener {
            override fun onSuccess(adId: String) {
                // An empty id counts as a failure, so `adReady` always means a non-empty id is
                // stored.
                if (adId.isEmpty()) {
                    forget(token)
                    emitTokenEvent(EVENT_REQUEST_FAILED, token, "empty ad id")
                    return
                }
                adIds[token] = adId
                emitAdReady(token)
            }

            override fun onFailure(message: String) {
                forget(token)
                emitTokenEvent(EVENT_REQUEST_FAILED, token, message.ifEmpty { "no fill" })
            }
        }

        hostActivity.runOnUiThread {
            try {
                if (kind == KIND_REWARDED) {
                    Tapsell.requestRewardedAd(zoneId, hostActivity, listener)
                } else {
                    Tapsell.requestInterstitialAd(zoneId, hostActivity, listener)
                }
            } catch (e: RuntimeException) {
                Log.e(LOG_TAG, "request failed to start", e)
                forget(token)
                emitTokenEvent(EVENT_REQUEST_FAILED, token, e.message ?: "request error")
            }
        }
    }

    /**
     * Shows the ad loaded for `token`. When nothing was loaded,
     * `adShowFailed` is emitted; otherwise the ad ends with `adClosed`
     * or `adShowFailed`.
     */
    @PluginMethod
    fun show(call: PluginCall) {
        val token = call.getInt("token")
        if (token == null) {
            call.reject("token is required")
            return
        }
        call.resolve()
        val hostActivity = activity ?: run {
            emitTokenEvent(EVENT_SHOW_FAILED, token, "no activity")
            return
        }
        // The id is removed on close or failure, so each loaded ad shows once. A second show for
        // the token lands here.
        val adId = adIds[token] ?: run {
            emitTokenEvent(EVENT_SHOW_FAILED, token, "no ad cached for token")
            return
        }
        // A missing kind falls back to interstitial, as does any kind other than "rewarded".
        val kind = kinds[token] ?: KIND_INTERSTITIAL
        // `?:` swallows a null and falls back to false
        val blockBack = call.getBoolean("blockBack", false) ?: false

        hostActivity.runOnUiThread {
            // The capture starts before the SDK call, so Activities the show opens are already
            // caught on creation.
            if (blockBack) startBlockingBack(hostActivity, token)
            try {
                if (kind == KIND_REWARDED) {
                    Tapsell.showRewardedAd(
                            adId,
                            hostActivity,
                            object : AdStateListener.Rewarded {
                                override fun onAdImpression() {}

                                override fun onAdClicked() {}

                                override fun onRewarded() {
                                    rewardedTokens.add(token)
                                }

                                override fun onAdClosed(completionState: AdShowCompletionState) {
                                    val rewarded =
                                        rewardedTokens.remove(token) ||
                                            completionState == AdShowCompletionState.COMPLETED
                                    // forget rather than cleanUp, because the reward entry was
                                    // already removed above.
                                    forget(token)
                                    emitAdClosed(token, rewarded)
                                }

                                override fun onAdFailed(message: String) {
                                    // cleanUp also drops a reward earned before the failure, so a
                                    // later close of the same token can't report it.
                                    cleanUp(token)
                                    emitTokenEvent(EVENT_SHOW_FAILED, token, message.ifEmpty { "show failed" })
                                }
                            },
                    )
                } else {
                    Tapsell.showInterstitialAd(
                            adId,
                            hostActivity,
                            object : AdStateListener.Interstitial {
                                override fun onAdImpression() {}

                                override fun onAdClicked() {}

                                override fun onAdClosed(completionState: AdShowCompletionState) {
                                    forget(token)
                                    emitAdClosed(token, rewarded = false)
                                }

                                override fun onAdFailed(message: String) {
                                    cleanUp(token)
                                    emitTokenEvent(EVENT_SHOW_FAILED, token, message.ifEmpty { "show failed" })
                                }
                            },
                    )
                }
            } catch (e: RuntimeException) {
                Log.e(LOG_TAG, "show failed to start", e)
                cleanUp(token)
                emitTokenEvent(EVENT_SHOW_FAILED, token, e.message ?: "show error")
            }
        }
    }

    /** Drops everything kept for `token` and lifts its BACK capture. */
    @PluginMethod
    fun discard(call: PluginCall) {
        val token = call.getInt("token")
        if (token != null) {
            cleanUp(token)
            runOnUi { stopBlockingBack(token) }
        }
        call.resolve()
    }

    /** Forgets the token and any reward it earned. */
    internal fun cleanUp(token: Int) {
        forget(token)
        rewardedTokens.remove(token)
    }

    /** Drops the token's ad id and kind and lifts its BACK capture. */
    internal fun forget(token: Int) {
        adIds.remove(token)
        kinds.remove(token)
        // backBlocker and backBlockToken are only read or written on the main thread, so this hop
        // is needed because SDK callbacks may arrive on other threads.
        runOnUi { stopBlockingBack(token) }
    }

    internal fun emitAdClosed(token: Int, rewarded: Boolean) {
        val data = JSObject()
        data.put("token", token)
        data.put("rewarded", rewarded)
        notifyListeners(EVENT_AD_CLOSED, data)
    }

    /** Runs `action` on the main thread, through the activity when there is one. */
    private fun runOnUi(action: () -> Unit) {
        val runnable = Runnable { action() }
        val current = activity
        // Without an activity the task goes through the bridge, so it still runs on the main
        // thread.
        if (current != null) current.runOnUiThread(runnable) else bridge.executeOnMainThread(runnable)
    }

    /**
     * Starts swallowing BACK for `token`. A second call replaces the
     * earlier capture instead of stacking another one.
     */
    private fun startBlockingBack(host: Activity, token: Int) {
        // The earlier capture is stopped before it is replaced. Its token no longer owns the
        // capture afterwards, so its later stopBlockingBack is a no-op.
        backBlocker?.stop()
        BackBlocker(host).also {
            it.start()
            backBlocker = it
            backBlockToken = token
        }
    }

    /** No-op unless this token owns the capture. */
    private fun stopBlockingBack(token: Int) {
        // Ownership check: finishing one token never lifts a capture started for another token
        // that is being shown now.
        if (backBlockToken != token) return
        backBlocker?.stop()
        backBlocker = null
        backBlockToken = null
    }

    /**
     * Swallows BACK in every Activity other than the host that is created
     * or resumed while it runs.
     */
    class BackBlocker(private val host: Activity) : Application.ActivityLifecycleCallbacks {
        private val app = host.application
        private val guarded = mutableMapOf<Activity, () -> Unit>()

        /**
         * Resumed as well as created, so Activities that already existed before start() are also
         * caught.
         */
        override fun onActivityResumed(activity: Activity) = guard(activity)
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        private fun guard(activity: Activity) {
            // The host is never guarded, so BACK there keeps working. The map check stops an
            // Activity from being hooked twice when it is both created and resumed.
            if (activity === host || activity in guarded) return
            // Each entry undoes one hook when the capture ends.
            val undo = arrayListOf<() -> Unit>()
            val window = activity.window
            // Wrap the window callback so BACK key events are consumed.
            window?.callback?.let { original ->
                val filter =
                    object : Window.Callback by original {
                        override fun dispatchKeyEvent(event: KeyEvent): Boolean =
                            when (event.keyCode) {
                                // Returns true for both the down and up events, so BACK never
                                // reaches the Activity.
                                KeyEvent.KEYCODE_BACK -> true
                                else -> original.dispatchKeyEvent(event)
                            }
                    }
                window.callback = filter
                undo += {
                    if (window.callback !== original) window.callback = original
                }
            }
            // OnBackInvokedDispatcher exists only from API 33, where gesture BACK may bypass key
            // events.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val callback = OnBackInvokedCallback {}
                activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    callback,
                )
                undo += { activity.onBackInvokedDispatcher.unregisterOnBackInvokedCallback(callback) }
            }
            if (activity is OnBackPressedDispatcherOwner) {
                // An enabled callback that does nothing consumes BACK.
                val cb = object : OnBackPressedCallback(enabled = true) {
                    override fun handleOnBackPressed() {}
                }
                activity.onBackPressedDispatcher.addCallback(cb)
                undo += { cb.remove() }
            }
            // One combined undo per Activity, run by stop() when the capture ends.
            guarded[activity] = { undo.forEach { runCatching { it() } } }
            Log.d(LOG_TAG, "BACK blocked in ${activity.javaClass.name}")
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = guard(activity)
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        /**
         * Destroyed Activities are dropped without undo, so stop() never touches them.
         */
        override fun onActivityDestroyed(activity: Activity) {
            guarded -= activity
        }

        fun start() = app.registerActivityLifecycleCallbacks(this)

        fun stop() {
            app.unregisterActivityLifecycleCallbacks(this)
            // Unregisters first so no Activity gets hooked while the undo actions run. runCatching
            // lets the remaining undos run if one throws.
            guarded.values.forEach { runCatching { it() } }
            guarded.clear()
        }
    }

    private companion object {
        const val MANIFEST_APP_KEY = "ir.tapsell.mediation.APPLICATION_KEY"

        /** Accepted mediation app key shapes: 24 hex chars or a UUID. */
        val MEDIATION_KEY_FORMATS = listOf(
            Regex("^[a-fA-F0-9]{24}$"),
            Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$"),
        )

        const val LOG_TAG = "TapsellPlugin"
        const val EVENT_INITIALIZED = "tapsellInitialized"
        const val EVENT_AD_READY = "adReady"
        const val EVENT_REQUEST_FAILED = "adRequestFailed"
        const val EVENT_SHOW_FAILED = "adShowFailed"
        const val EVENT_AD_CLOSED = "adClosed"
        const val KIND_INTERSTITIAL = "interstitial"
        const val KIND_REWARDED = "rewarded"
    }
}
