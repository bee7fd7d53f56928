/*
 * Fetches the TelephonyManager from the application context on first access. It yields null if the
 * service is missing or of another type.
 */
package ir.tapsell.mediation

import android.content.Context
import android.telephony.TelephonyManager

internal class TelephonyInfoProvider(private val context: Context) {
    val telephonyManager: TelephonyManager? by lazy {
        context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE)
                as? TelephonyManager
    }
}
