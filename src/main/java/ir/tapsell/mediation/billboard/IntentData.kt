package ir.tapsell.mediation.billboard

/**
 * Every field stays a raw string; only isService and packageName may be null.
 */
data class IntentData(
    val actionType: String,
    val uri: String,
    val isService: String?,
    val requestCode: String,
    val packageName: String?
)
