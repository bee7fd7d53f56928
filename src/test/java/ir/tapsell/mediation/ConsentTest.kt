package ir.tapsell.mediation

import ir.tapsell.core.gdpr.PrivacySettingsProvider
import ir.tapsell.core.gdpr.UserConsentStatus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// The user's consent through the public API, on the started device: stored, and handed to the
// ad networks' GDPR managers (the Legacy network's hands it to the older SDK). One JVM a class.

private const val ZONE = "5f6e7d8c9b0a1f2e3d4c5b72"

/** The consent as stored, as the SDK's requests carry it, and as the older SDK was given it. */
private fun consent(): List<Any?> = listOf(
    UserConsentHandlerHolder.get().userConsentStorage.fetchConsentStatus(),
    PrivacySettingsProvider.userConsentStatus,
    ir.tapsell.sdk.StandInServer::class.java.getDeclaredField("consent").apply { isAccessible = true }.get(null),
)

@RunWith(RobolectricTestRunner::class)
class ConsentWithActivityTest {
    @Test
    fun consentGivenWithAnActivityIsStoredAndReachesTheNetworks() {
        Tapsell.setUserConsent(startSdk(ZONE, "INTERSTITIAL"), true)
        await { consent().takeIf { it == listOf(UserConsentStatus.APPROVED, UserConsentStatus.APPROVED, true) } }
    }
}

@RunWith(RobolectricTestRunner::class)
class ConsentWithoutActivityTest {
    @Test
    fun consentRefusedWithoutAnActivityIsStoredAndReachesTheNetworks() {
        // Installed from Google Play, where a refusal is not overridden (elsewhere the networks are
        // told consent is granted whatever the user says).
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setInstallSourceInfo(app.packageName, "com.android.vending", "com.android.vending")
        startSdk(ZONE, "INTERSTITIAL")
        Tapsell.setUserConsent(false)
        await { consent().takeIf { it == listOf(UserConsentStatus.REJECTED, UserConsentStatus.REJECTED, false) } }
    }
}
