package ir.tapsell.clock

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.emoji2.text.n_2
import androidx.media3.common.y_2
import c4.e_2
import c4.f
import ir.tapsell.core.internal.log.Tlog
import r4.b3_2
import r4.i_2
import r4.m0_2
import u4.m_2
import v4.b_2

class TrustedTimeClient constructor(private val context: Context) {
    var trustedTime: b_2? = null

    /**
     * Every early return below leaves trustedTime null, and callers get no trusted time in that
     * case.
     */
    fun initialize() {
        // A non-zero result from the availability check is logged with its description, and setup
        // stops.
        val availability: e_2 = e_2.d
        val apkVersion: Int = availability.b(context, f.a)
        if (apkVersion != 0) {
            Tlog.error(
                ClockLogTags.TAG,
                "trusted-time client initialization skipped because gms is not available.",
                Pair("info", c4.b_2.a(apkVersion))
            )
            return
        }
        // Stays 0 when the GMS package is missing, which then fails the version check below.
        var versionCode = 0
        try {
            versionCode = context.packageManager.getPackageInfo("com.google.android.gms", 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            Log.w("GooglePlayServicesUtil", "Google Play services is missing.")
        }
        if (versionCode < 242335031) {
            Tlog.error(
                ClockLogTags.TAG,
                "trusted-time client initialization skipped because gms out-dated!",
                Pair("version", versionCode), Pair("info", c4.b_2.a(apkVersion))
            )
            return
        }
        val timeClientFactory = i_2(context)
        val gssContext: Context = context.applicationContext
        // The base task is created once and cached by the factory
        val baseTask: m_2
        // The check and the assignment share the factory's lock, so the base task is built only
        // once for this factory.
        synchronized(timeClientFactory.j) {
            if (timeClientFactory.k == null) {
                timeClientFactory.k = timeClientFactory.i.a(timeClientFactory.a).a(b3_2.INSTANCE, m0_2(3))
            }
            baseTask = timeClientFactory.k
        }
        val task: m_2 = baseTask.a(b3_2.INSTANCE, n_2(gssContext, false))
        val onClientCreated: (b_2) -> Unit = { client: b_2 ->
            trustedTime = client
            Tlog.debug(ClockLogTags.TAG, "Trusted-time client sets up successfully.")
        }
        // Register the success and failure listeners on the client task
        val listenerExecutor = u4.i_2.a
        // trustedTime is set only from this listener, so readers see null until the task delivers
        // a client.
        task.b.a(u4.k_2(listenerExecutor, androidx.media3.common.k_2(onClientCreated, 9)))
        task.i()
        task.b.a(u4.k_2(listenerExecutor, y_2(17)))
        task.i()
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
