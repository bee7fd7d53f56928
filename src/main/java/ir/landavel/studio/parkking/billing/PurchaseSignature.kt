package ir.landavel.studio.parkking.billing

import android.util.Base64
import android.util.Log
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * Checks purchase signatures (SHA1withRSA) against the app's base64 RSA public key.
 */
internal object PurchaseSignature {
    private const val LOG_TAG = "StoreBilling"
    private const val KEY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    // The last parsed key, reused while the same base64 key is passed in.
    @Volatile private var cachedKey: Pair<String, PublicKey>? = null

    private fun publicKey(base64PublicKey: String): PublicKey? {
        // A blank key returns null here without being logged as an invalid key.
        if (base64PublicKey.isBlank()) return null
        // Only one key is cached, and a different key replaces it once parsed. Threads racing here
        // may each parse and store the same key.
        cachedKey?.let { (cachedBase64, cached) -> if (cachedBase64 == base64PublicKey) return cached }
        return try {
            val keyBytes = Base64.decode(base64PublicKey, Base64.DEFAULT)
            KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(X509EncodedKeySpec(keyBytes))
                .also { cachedKey = base64PublicKey to it }
        } catch (e: Exception) {
            // Logged apart from signature mismatches so a bad key is easy to tell apart.
            Log.e(LOG_TAG, "billing RSA key is not a valid public key: ${describeFailure(e)}")
            null
        }
    }

    /** True when [base64PublicKey] parses as a usable RSA public key. */
    fun isUsableKey(base64PublicKey: String): Boolean = publicKey(base64PublicKey) != null

    /**
     * True only when [signature] (base64) is a valid SHA1withRSA signature over
     * [signedData] under [base64PublicKey]. Returns false (never throws) for
     * empty or malformed key/signature input.
     */
    fun verify(base64PublicKey: String, signedData: String, signature: String): Boolean {
        // Empty input returns false before any key parsing or logging.
        if (signedData.isEmpty() || signature.isEmpty()) return false
        val key = publicKey(base64PublicKey) ?: return false
        return try {
            val verifier = Signature.getInstance(SIGNATURE_ALGORITHM).apply {
                initVerify(key)
                // toByteArray encodes as UTF-8, so signedData must be the exact string the store
                // signed.
                update(signedData.toByteArray())
            }
            val decoded = Base64.decode(signature, Base64.DEFAULT)
            verifier.verify(decoded)
        } catch (e: Exception) {
            // Malformed base64 in the signature also lands here, because Base64.decode throws
            // IllegalArgumentException.
            Log.w(LOG_TAG, "signature check failed: ${describeFailure(e)}")
            false
        }
    }
}
