package ir.tapsell.mediation.gdpr

import android.app.Activity
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Base of an ad network's GDPR class (named in its descriptor, built by reflection): hands the
 * consent on to the network's own SDK.
 */
abstract class AdapterGdprManager<T : AdapterComponent> : AdapterGdprListener {
    abstract fun setUserConsent(activity: Activity?, consent: Boolean)

    override fun onRequestConsent(activity: Activity?, required: Boolean) {
        setUserConsent(activity, required)
    }
}
