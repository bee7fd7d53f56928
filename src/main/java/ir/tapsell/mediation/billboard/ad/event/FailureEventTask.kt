/*
 * Wraps a failure event as a no-argument function that adds it to EventStore.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class FailureEventTask(
  private val store: EventStore,
  private val failure: Event.Failure,
) : () -> Unit {
  override fun invoke() {
    store.addEvent(failure)
  }
}
