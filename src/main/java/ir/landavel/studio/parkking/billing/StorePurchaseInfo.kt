package ir.landavel.studio.parkking.billing

/** A completed purchase as reported by the store. */
data class StorePurchaseInfo(
    val sku: String,
    val purchaseToken: String,
    val orderId: String,
    val developerPayload: String,
    val verified: Boolean,
    val purchaseTime: Long,
)
