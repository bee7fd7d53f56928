package ir.landavel.studio.parkking.billing

/** Display data for a product the store can sell. */
data class SkuInfo(
    val sku: String,
    val title: String,
    val price: String,
)
