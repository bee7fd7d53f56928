/*
 * Exposes in-app billing to the web bundle through one lazily built StoreBackend shared by every
 * call. Each plugin method checks its call arguments, forwards to the backend with a callback, and
 * converts the backend's result types into JSObject payloads before resolving. Backend errors from
 * the product-details and owned-purchases queries still resolve, with an empty array plus a
 * message, and purchase failures resolve with success false. Only a missing or malformed argument
 * rejects a call. The connection is released either on request or when the plugin is destroyed.
 */
package ir.landavel.studio.parkking

import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.getcapacitor.annotation.CapacitorPlugin

import ir.landavel.studio.parkking.billing.ConnectResult
import ir.landavel.studio.parkking.billing.PurchaseOutcome
import ir.landavel.studio.parkking.billing.QueryResult
import ir.landavel.studio.parkking.billing.StoreBackend
import ir.landavel.studio.parkking.billing.StoreBackendFactory
import ir.landavel.studio.parkking.billing.StorePurchaseInfo

import org.json.JSONException

/**
 * The single billing surface the web bundle talks to.
 */
@CapacitorPlugin(name = "StoreBilling")
class StoreBillingPlugin : Plugin() {

    /**
     * The backend is created lazily, on first use, from the application context
     * and the store's public key.
     */
    private val backend: StoreBackend by lazy {
        StoreBackendFactory.create(
            context.applicationContext,
            "MARKET_PUBLIC_KEY_PLACEHOLDER",
        )
    }

    /** Opens the store connection and reports which market this build targets. */
    @PluginMethod
    fun connect(call: PluginCall) = backend.connect { outcome: ConnectResult ->
        val result = JSObject()
        result.put("available", outcome.available)
        // The market name comes from the backend, so it reflects whichever backend the factory
        // produced.
        result.put("market", backend.market)
        // The message key is added only when the backend supplied one, so the web side sees it
        // absent rather than null.
        outcome.message?.let { result.put("message", it) }
        call.resolve(result)
    }

    @PluginMethod
    fun disconnect(call: PluginCall) {
        backend.disconnect()
        call.resolve()
    }

    /** Immutable product details for the given identifiers. */
    @PluginMethod
    fun getSkuDetails(call: PluginCall) {
        // The list drops non-string and blank entries, so ["a", 3, " "] becomes ["a"]. A null
        // result means the key was missing or its array could not be read.
        val skus = call.stringList("skus")
        if (skus == null) {
            call.reject("skus must be an array of strings")
            return
        }
        backend.skuDetails(skus) { outcome ->
            val result = JSObject()
            val items = JSArray()
            // Both branches fall through to the put below, so an error resolves as {message,
            // items: []} and the web side can always iterate items.
            when (outcome) {
                is QueryResult.Ok -> outcome.value.forEach { product ->
                    val item = JSObject()
                    item.put("sku", product.sku)
                    item.put("title", product.title)
                    item.put("price", product.price)
                    items.put(item)
                }
                is QueryResult.Error -> result.put("message", outcome.message)
            }
            result.put("items", items)
            call.resolve(result)
        }
    }

    /**
     * Launches the native purchase flow and resolves with its outcome.
     */
    @PluginMethod
    fun purchase(call: PluginCall) {
        val sku = call.getString("sku")
        if (sku.isNullOrBlank()) {
            call.reject("sku is required")
            return
        }
        // Consumable defaults to true when the caller omits it; the elvis also covers a null
        // return from getBoolean.
        val consumable = call.getBoolean("consumable", true) ?: true
        val developerPayload = call.getString("payload", "") ?: ""
        val activity = activity
        if (activity == null) {
            // A missing activity resolves as a non-cancelled failure instead of rejecting, so the
            // web side handles it like any other failed purchase.
            call.resolve(purchaseFailure(cancelled = false, message = "no activity"))
            return
        }
        backend.purchase(activity, sku, consumable, developerPayload) { outcome ->
            when (outcome) {
                is PurchaseOutcome.Success -> {
                    val result = JSObject()
                    result.put("success", true)
                    result.put("purchase", purchaseJson(outcome.purchase))
                    call.resolve(result)
                }
                is PurchaseOutcome.Failure ->
                    call.resolve(purchaseFailure(outcome.cancelled, outcome.message))
            }
        }
    }

    /** Purchases currently owned by the user. */
    @PluginMethod
    fun getPurchases(call: PluginCall) = backend.purchases { outcome ->
        val result = JSObject()
        val purchases = JSArray()
        when (outcome) {
            is QueryResult.Ok -> outcome.value.forEach { purchases.put(purchaseJson(it)) }
            is QueryResult.Error -> result.put("message", outcome.message)
        }
        result.put("purchases", purchases)
        call.resolve(result)
    }

    /**
     * Consumes a purchase and reports whether the store confirmed it.
     */
    @PluginMethod
    fun consume(call: PluginCall) {
        val purchaseToken = call.getString("purchaseToken")
        if (purchaseToken.isNullOrBlank()) {
            call.reject("purchaseToken is required")
            return
        }
        // The sku is optional here and is passed as an empty string when absent.
        val sku = call.getString("sku", "") ?: ""
        backend.consume(purchaseToken, sku) { outcome ->
            val result = JSObject()
            // Any outcome the backend reports, true or false, resolves the call; a false outcome
            // is not turned into a rejection.
            result.put("success", outcome)
            call.resolve(result)
        }
    }

    override fun handleOnDestroy() {
        // This releases the store connection when the plugin is torn down, even if the web side
        // never called disconnect.
        backend.disconnect()
        super.handleOnDestroy()
    }

    private fun purchaseFailure(cancelled: Boolean, message: String): JSObject {
        val result = JSObject()
        result.put("success", false)
        result.put("cancelled", cancelled)
        result.put("message", message)
        return result
    }

    /**
     * Both purchase and getPurchases use this helper, so every purchase reaches the web side with
     * the same six fields.
     */
    private fun purchaseJson(purchase: StorePurchaseInfo): JSObject {
        val value = JSObject()
        value.put("sku", purchase.sku)
        value.put("purchaseToken", purchase.purchaseToken)
        value.put("orderId", purchase.orderId)
        value.put("developerPayload", purchase.developerPayload)
        value.put("verified", purchase.verified)
        value.put("purchaseTime", purchase.purchaseTime)
        return value
    }

    /** Non-blank strings of the array under [key], or null when it is missing or unreadable. */
    private fun PluginCall.stringList(key: String): List<String>? {
        val array = getArray(key) ?: return null
        return try {
            // A JSONException raised while converting the array is caught below and becomes null,
            // which getSkuDetails rejects as a malformed argument.
            array.toList<Any>().mapNotNull { (it as? String)?.takeIf { item -> item.isNotBlank() } }
        } catch (e: JSONException) {
            null
        }
    }
}
