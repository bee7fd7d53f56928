/*
 * A purchase attempt resolves either to the store's purchase details or to a failure carrying a
 * message.
 */
package ir.landavel.studio.parkking.billing

/** Result of a purchase attempt. */
sealed class PurchaseOutcome {
    data class Success(val purchase: StorePurchaseInfo) : PurchaseOutcome()
    data class Failure(val cancelled: Boolean, val message: String) : PurchaseOutcome()
}
