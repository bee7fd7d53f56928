package ir.landavel.studio.parkking

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log

import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

/**
 * Bridges Melderel-specific information and actions to the WebView: build and
 * device metadata, the rate page and the store page.
 */
@CapacitorPlugin(name = "MarketInfo")
class MarketInfoPlugin : Plugin() {

    /** Best-effort device identifier; empty when it cannot be read. */
    @SuppressLint("HardwareIds")
    private fun deviceId(): String = try {
        // ANDROID_ID can come back null; orEmpty keeps the value a non-null string, matching the
        // empty result of the catch branch.
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
    } catch (e: Exception) {
        Log.w(LOG_TAG, "ANDROID_ID unavailable", e)
        ""
    }

    /** Metadata the web bundle needs before it can decide what to render. */
    @PluginMethod
    fun getInfo(call: PluginCall) {
        val result = JSObject()
        result.put("market", BuildConfig.MARKET)
        result.put("versionName", BuildConfig.VERSION_NAME)
        result.put("versionCode", BuildConfig.VERSION_CODE)
        result.put("packageName", context.packageName)
        result.put("deviceId", deviceId())
        result.put("debug", BuildConfig.DEBUG)
        result.put("marketInstalled", MarketLinks.isMarketInstalled(context))
        call.resolve(result)
    }

    /** Opens the store page in order to collect a rating. */
    @PluginMethod
    fun openRatePage(call: PluginCall) =
        open(call, MarketLinks.rateIntent(context.packageName),
            MarketLinks.webDetailsUrl(context.packageName))

    /** Opens the store page of this application. */
    @PluginMethod
    fun openStorePage(call: PluginCall) =
        open(call, MarketLinks.detailsIntent(context.packageName),
            MarketLinks.webDetailsUrl(context.packageName))

    /**
     * Launches an intent whose target may legitimately be absent, so every way
     * the launch can fail is handled explicitly and turned into a rejected call
     * rather than an uncaught exception.
     */
    private fun open(call: PluginCall, intent: Intent, webUrl: String) {
        // The activity property is read once, so the null check and the launch below use the same
        // instance.
        val activity = activity
        if (activity == null) {
            call.reject("no activity")
            return
        }
        // The launch is posted to the UI thread. Every path through openInStore that returns or is
        // caught settles the call exactly once.
        activity.runOnUiThread { openInStore(activity, intent, call, webUrl) }
    }

    companion object {
        private const val LOG_TAG = "MarketInfo"

        /**
         * Launches a store-page intent, degrading to a browsable URL and finally to
         * a rejection when nothing on the device can handle either.
         */
        private fun openInStore(activity: Activity, intent: Intent, call: PluginCall, webUrl: String) {
            try {
                // addFlags changes the Intent passed in and returns that same object, so the
                // caller's intent keeps the new-task flag.
                activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                call.resolve()
                return
            } catch (e: ActivityNotFoundException) {
                // Only a missing handler falls back to the web URL. A SecurityException skips the
                // browser and rejects straight away.
                try {
                    activity.startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    call.resolve()
                    return
                } catch (fallback: ActivityNotFoundException) {
                    // Reached only when neither the market app nor any browser can handle
                    // ACTION_VIEW.
                    Log.w(LOG_TAG, "no market app and no browser to open $webUrl")
                    call.reject("no app can open the store page")
                    return
                }
            } catch (e: SecurityException) {
                Log.w(LOG_TAG, "market refused the intent", e)
                call.reject("store page unavailable")
            }
        }
    }
}
