/*
 * Wraps a closure event as a no-argument function that adds it to EventStore.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClosureEventTask(
  private val store: EventStore,
  private val closure: Event.Closure,
) : () -> Unit {
  override fun invoke() {
    store.addEvent(closure)
  }
}
