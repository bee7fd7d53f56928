/*
 * Wraps an impression event so that invoking it stores it through EventStore.addEvent.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ImpressionEventTask(
  private val store: EventStore,
  private val impression: Event.Impression,
) : () -> Unit {
  override fun invoke() {
    store.addEvent(impression)
  }
}
