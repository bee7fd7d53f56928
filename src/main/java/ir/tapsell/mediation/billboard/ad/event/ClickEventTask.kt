/*
 * Wraps a click event as a no-argument function that adds it to EventStore.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClickEventTask(
  private val store: EventStore,
  private val click: Event.Click,
) : () -> Unit {
  override fun invoke() {
    store.addEvent(click)
  }
}
