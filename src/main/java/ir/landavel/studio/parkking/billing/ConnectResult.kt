package ir.landavel.studio.parkking.billing

/** Outcome of connecting to the store. */
data class ConnectResult(val available: Boolean, val message: String? = null)
