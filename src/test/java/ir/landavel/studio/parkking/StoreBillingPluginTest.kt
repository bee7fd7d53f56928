/*
 * Drives the StoreBilling plugin's connect, disconnect, getSkuDetails, purchase, getPurchases and
 * consume methods through WebSide. The plugin runs against products seeded into StandInStore
 * before each test. Each test registers purchases with record, then calls the plugin and checks
 * the resolved JSObject or the error text. A purchase succeeds only when a purchase for that sku
 * was recorded first. Whether it stays owned afterwards depends on the consumable option.
 */
package ir.landavel.studio.parkking

import ir.melderel.billingclient.StandInStore
import ir.melderel.billingclient.util.Purchase
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoreBillingPluginTest {
    /**
     * JUnit builds a new instance of the class for each test, so every test gets a fresh bridge
     * activity with only StoreBillingPlugin registered.
     */
    private val web = WebSide(StoreBillingPlugin::class.java)

    @Before
    fun store() {
        // StandInStore is process-wide, so it is cleared before seeding; otherwise purchases
        // recorded by one test would be seen by the next.
        StandInStore.reset()
        // The arguments are sku, title and price, and getSkuDetails later returns the title and
        // price strings exactly as given here.
        StandInStore.addProduct("coins", "100 coins", "5000")
        StandInStore.addProduct("vip", "VIP", "90000")
    }

    /**
     * Records a purchase of sku under token, with order id "order-<token>" and time 1700000000000.
     * The purchase call later echoes these back as orderId and purchaseTime.
     */
    private fun record(sku: String, token: String) =
        StandInStore.recordPurchase(Purchase(sku, token, "order-$token", "p", 1700000000000, "{\"sku\":\"$sku\"}", "c2ln"))

    @Test
    fun connectAndDisconnect() {
        val connected = web.call("StoreBilling", "connect").result!!
        assertEquals(true, connected.getBoolean("available"))
        assertEquals("melderel", connected.getString("market"))
        // disconnect resolves without an error; nothing else of its answer is checked.
        assertEquals(null, web.call("StoreBilling", "disconnect").error)
    }

    @Test
    fun getSkuDetailsNeedsAnArrayAndListsKnownProducts() {
        // A missing skus key and a non-array value are rejected with the same message.
        assertEquals("skus must be an array of strings", web.call("StoreBilling", "getSkuDetails").error)
        assertEquals("skus must be an array of strings", web.call("StoreBilling", "getSkuDetails", "{skus:'coins'}").error)
        // Entries are filtered rather than rejected: of the number 3, the blank string, the
        // unknown sku and 'coins', only 'coins' comes back.
        val items = web.call("StoreBilling", "getSkuDetails", "{skus:['coins', 3, ' ', 'unknown']}").result!!.getJSONArray("items")
        assertEquals(1, items.length())
        assertEquals("100 coins", items.getJSONObject(0).getString("title"))
        assertEquals("5000", items.getJSONObject(0).getString("price"))
        // An empty array is valid and yields an empty items list, unlike a missing key.
        assertEquals(0, web.call("StoreBilling", "getSkuDetails", "{skus:[]}").result!!.getJSONArray("items").length())
    }

    @Test
    fun purchaseFailsUnpaidAndReturnsARecordedPurchase() {
        // A sku of only a space is refused like a missing one.
        assertEquals("sku is required", web.call("StoreBilling", "purchase", "{sku:' '}").error)
        // With no purchase recorded for coins the call still resolves rather than failing. success
        // and cancelled are both false, and the message names the sku.
        val unpaid = web.call("StoreBilling", "purchase", "{sku:'coins'}").result!!
        assertEquals(false, unpaid.getBoolean("success"))
        assertEquals(false, unpaid.getBoolean("cancelled"))
        assertEquals("Payment was not completed for coins", unpaid.getString("message"))

        // Recording first is what lets the next purchase succeed, and the returned token, order id
        // and time are the values given to record.
        record("vip", "t1")
        val bought = web.call("StoreBilling", "purchase", "{sku:'vip', consumable:false, payload:'p'}").result!!
        assertEquals(true, bought.getBoolean("success"))
        val purchase = bought.getJSONObject("purchase")
        assertEquals("t1", purchase.getString("purchaseToken"))
        assertEquals("order-t1", purchase.getString("orderId"))
        assertEquals(1700000000000, purchase.getLong("purchaseTime"))
        // The plugin's key is a placeholder, so no signature verifies against it.
        assertEquals(false, purchase.getBoolean("verified"))
        // consumable:false left the vip purchase owned, so getPurchases still lists it.
        val owned = web.call("StoreBilling", "getPurchases").result!!.getJSONArray("purchases")
        assertEquals("vip", owned.getJSONObject(0).getString("sku"))
    }

    @Test
    fun consumableIsConsumedOnPurchase() {
        record("coins", "t2")
        // No consumable flag is passed, yet the purchase is consumed, so omitting the flag leads
        // to consumption and the owned list is empty afterwards.
        assertEquals(true, web.call("StoreBilling", "purchase", "{sku:'coins'}").result!!.getBoolean("success"))
        assertEquals(0, web.call("StoreBilling", "getPurchases").result!!.getJSONArray("purchases").length())
    }

    @Test
    fun consumeNeedsATokenAndReportsTheStoreAnswer() {
        // A missing token is an error, while an unknown token resolves with success false, so the
        // store's refusal comes back as a result.
        assertEquals("purchaseToken is required", web.call("StoreBilling", "consume").error)
        assertEquals(false, web.call("StoreBilling", "consume", "{purchaseToken:'none'}").result!!.getBoolean("success"))
        record("vip", "t3")
        // Bought with consumable:false so that the explicit consume below has an owned purchase to
        // remove.
        web.call("StoreBilling", "purchase", "{sku:'vip', consumable:false}")
        assertEquals(true, web.call("StoreBilling", "consume", "{purchaseToken:'t3', sku:'vip'}").result!!.getBoolean("success"))
        assertEquals(0, web.call("StoreBilling", "getPurchases").result!!.getJSONArray("purchases").length())
    }
}
