package ir.landavel.studio.parkking.billing

import android.content.Context

object StoreBackendFactory {
    /**
     * [rsaKey] is the app's base64 RSA public key, handed to [MelderelBackend]
     * for purchase verification.
     */
    fun create(context: Context, rsaKey: String): StoreBackend {
        // Always returns MelderelBackend, and rsaKey is passed on without checks here.
        return MelderelBackend(context, rsaKey)
    }
}
