/*
 * Checks PurchaseSignature against a freshly generated RSA key pair. Also checks that a
 * StoreBackendFactory backend fails its queued operations when it is disconnected.
 */
package ir.landavel.studio.parkking.billing

import android.os.Looper
import android.util.Base64
import ir.melderel.billingclient.StandInStore
import java.security.KeyPairGenerator
import java.security.Signature
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {
    @Test
    fun signatureVerifiesOnlyTheSignedDataUnderItsKey() {
        // The public key goes to verify as NO_WRAP Base64 of its X.509 encoding, and the signature
        // is SHA1withRSA over the data's bytes.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val key = Base64.encodeToString(keys.public.encoded, Base64.NO_WRAP)
        val data = "{\"sku\":\"vip\"}"
        val signature = Base64.encodeToString(
            Signature.getInstance("SHA1withRSA").apply { initSign(keys.private); update(data.toByteArray()) }.sign(),
            Base64.NO_WRAP,
        )
        assertEquals(true, PurchaseSignature.verify(key, data, signature))
        // Changed data, a signature that is not Base64, and a key string that does not parse all
        // give false rather than throwing.
        assertEquals(false, PurchaseSignature.verify(key, "{\"sku\":\"coins\"}", signature))
        assertEquals(false, PurchaseSignature.verify(key, data, "%%%"))
        assertEquals(false, PurchaseSignature.verify("MARKET_PUBLIC_KEY_PLACEHOLDER", data, signature))
        assertEquals(false, PurchaseSignature.isUsableKey(""))
    }

    @Test
    fun disconnectFailsTheQueuedOperations() {
        StandInStore.reset()
        val backend = StoreBackendFactory.create(RuntimeEnvironment.getApplication(), "")
        val answers = mutableListOf<Any>()
        // Both calls are queued on a backend that never connected. disconnect answers them in call
        // order: purchases with QueryResult.Error("not connected") and consume with false.
        backend.purchases { answers += it }
        backend.consume("t", "") { answers += it }
        backend.disconnect()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(QueryResult.Error("not connected"), false), answers)
    }
}
