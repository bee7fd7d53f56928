/*
 * Sets up a GMS TrustedTime client and exposes it through trustedTime. initialize first checks
 * that Play services is available and new enough, logging an error and returning early otherwise.
 * It then starts creating the client asynchronously, and the success and failure callbacks both
 * run on the main thread.
 */
package ir.tapsell.clock

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.time.TrustedTime
import ir.tapsell.core.internal.log.Tlog
import com.google.android.gms.time.TrustedTimeClient as GmsTrustedTimeClient

class TrustedTimeClient constructor(private val context: Context) {
    var trustedTime: GmsTrustedTimeClient? = null

    fun initialize() {
        val availability: GoogleApiAvailabilityLight = GoogleApiAvailabilityLight.getInstance()
        val apkVersion: Int = availability.isGooglePlayServicesAvailable(
            context, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
        )
        // Any non-zero availability status stops setup; the status is turned into readable text
        // for the error log.
        if (apkVersion != 0) {
            Tlog.error(
                ClockLogTags.TAG,
                "trusted-time client initialization skipped because gms is not available.",
                Pair("info", availability.getErrorString(apkVersion))
            )
            return
        }
        var versionCode = 0
        try {
            // If the Play services package is missing, versionCode stays 0, so the version check
            // below fails and setup returns.
            versionCode = context.packageManager.getPackageInfo("com.google.android.gms", 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("GooglePlayServicesUtil", "Google Play services is missing.")
        }
        // Versions below this fixed minimum skip setup and log the version that was found.
        if (versionCode < 242335031) {
            Tlog.error(
                ClockLogTags.TAG,
                "trusted-time client initialization skipped because gms out-dated!",
                Pair("version", versionCode), Pair("info", availability.getErrorString(apkVersion))
            )
            return
        }
        val onClientCreated: (GmsTrustedTimeClient) -> Unit = { client: GmsTrustedTimeClient ->
            trustedTime = client
            Tlog.debug(ClockLogTags.TAG, "Trusted-time client sets up successfully.")
        }
        // trustedTime is set only from the success listener, so readers see null until the task
        // delivers a client.
        TrustedTime.createClient(context)
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { onClientCreated(it) }
            .addOnFailureListener(TaskExecutors.MAIN_THREAD) { logCreateFailure(it) }
    }

    companion object {
        @JvmStatic
        fun deliverClient(callback: (Any?) -> Unit, result: Any?) {
            callback(result)
        }

        @JvmStatic
        fun logCreateFailure(e: Exception) {
            Tlog.error(ClockLogTags.TAG, "Failed to create trusted-time client.", e)
        }
    }
}
