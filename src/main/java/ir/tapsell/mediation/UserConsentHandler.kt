/*
 * Decides whether the SDK may treat the user as consenting and hands that decision to each ad
 * network adapter's GDPR listener. The answer combines the user's status with whether the app came
 * from Google Play, which is read once through a lazy lookup. For unknown status on Play installs,
 * it also uses the status kept in UserConsentStorage. Building the handler records the app's
 * installer package with PrivacySettingsProvider.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.content.Context
import ir.tapsell.core.gdpr.PrivacySettingsProvider
import ir.tapsell.core.gdpr.UserConsentStatus
import ir.tapsell.core.internal.init.ComponentDescriptor
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.gdpr.AdapterGdprListener
import ir.tapsell.core.LogTag as CoreLogTag

/**
 * This object has the responsibility of handling consent callback
 */
class UserConsentHandler internal constructor(
    private val context: Context,
    internal val userConsentStorage: UserConsentStorage,
    private val applicationInfoHelper: ApplicationInfoHelper
) {
    // Resolved lazily on first use
    private val installedFromGooglePlay: Lazy<Boolean> = lazy {
        applicationInfoHelper.isAppInstalledFromGooglePlay()
    }

    init {
        registerInstallationSource()
    }

    // Passes the consent result to the GDPR listener of each ad network adapter
    fun requestConsent(activity: Activity?, required: Boolean) {
        AdNetworkDescriptors.descriptors
            .forEach { adapterDescriptor: ComponentDescriptor ->
                val gdprInstance = try {
                    val clazz = try {
                        // A null gdprClass becomes an empty class name, which fails to load, so
                        // that adapter gets no listener.
                        Class.forName(adapterDescriptor.gdprClass ?: "")
                    } catch (e: ClassNotFoundException) {
                        null
                    }

                    // A constructor with parameters is assumed to take a single Context; otherwise
                    // the no-argument constructor is used. Any failure is logged and that adapter
                    // is skipped.
                    clazz?.constructors?.find { it.parameterTypes.isNotEmpty() }
                        ?.newInstance(context) ?: clazz?.newInstance()
                } catch (error: Exception) {
                    Tlog.error.withTags(CoreLogTag.T_TAPSELL).withError(error).log()
                    null
                }

                if (gdprInstance is AdapterGdprListener) {
                    gdprInstance.onRequestConsent(activity, required)
                }
            }
    }

    fun isConsentGranted(userConsentStatus: UserConsentStatus): Boolean {
        return when (userConsentStatus) {
            UserConsentStatus.APPROVED -> true
            // Example: a rejected user on an app not installed from Google Play still yields true.
            UserConsentStatus.REJECTED -> installedFromGooglePlay.value.not()
            UserConsentStatus.UNKNOWN -> {
                if (installedFromGooglePlay.value) {
                    // A null stored value counts as not granted.
                    userConsentStorage.fetchConsentStatus().value ?: false
                } else {
                    true
                }
            }
        }
    }

    // Registers the app's installer package as the installation source
    private fun registerInstallationSource() {
        applicationInfoHelper.getInstallerPackageName()?.let { appInstallerPkgName ->
            PrivacySettingsProvider.registerInstallationSource(appInstallerPkgName)
            Tlog.warn(LogTag.T_MEDIATOR, "Installation source: $appInstallerPkgName")
        }
    }
}
