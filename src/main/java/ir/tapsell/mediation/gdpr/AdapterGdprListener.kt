package ir.tapsell.mediation.gdpr

import android.app.Activity

/**
 * Implemented by an ad network's GDPR class; told whether the user's consent is granted.
 */
interface AdapterGdprListener {
    fun onRequestConsent(activity: Activity?, required: Boolean)
}
