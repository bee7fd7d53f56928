/*
 * Keeps a persisted list of billboard ad events and adds new ones one at a time through addEvent.
 * addEvent drops duplicates, wipes the list once it reaches a configured size, logs the event as
 * JSON and then emits on changes.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.core.internal.PersistedList
import ir.tapsell.core.internal.TapsellStorage
import ir.tapsell.core.internal.log.LogLevel
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.internal.task.TaskScheduler
import ir.tapsell.core.moshi.TapsellMoshi
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.billboard.AdRendererRegistry
import ir.tapsell.mediation.billboard.BillboardEventBus
import ir.tapsell.mediation.billboard.BillboardConfig
import ir.tapsell.mediation.billboard.LogTags
import ir.tapsell.mediation.billboard.NetworkCourier
import ir.tapsell.mediation.time.DeviceTimeProvider
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

internal class EventStore(
  val taskScheduler: TaskScheduler,
  internal val networkCourier: NetworkCourier,
  val billboardConfig: BillboardConfig,
  val adStateNotifier: BillboardEventBus,
  val onboardAdsHolder: AdRendererRegistry,
  deviceTimeProvider: DeviceTimeProvider,
  moshi: TapsellMoshi,
  storage: TapsellStorage,
) {

  private val eventListAdapter: Lazy<JsonAdapter<List<Event>>> = lazy {
    moshi.adapter(Types.newParameterizedType(List::class.java, Event::class.java))
  }

  /**
   * Lazy, so the Moshi adapter is only built when an event is first logged.
   */
  private val eventAdapter: Lazy<JsonAdapter<Event>> = lazy {
    moshi.adapter(Event::class.java)
  }

  val storedEvents: PersistedList<Event> = storage.createStoredList("billboard-ad-events", Event::class.java)

  /**
   * Receives true after each event that is actually stored; rejected duplicates emit nothing.
   */
  val changes: PublishRelay<Boolean> = PublishRelay()

  /**
   * Inserts the [event] into the [EventStore]. An event that already exists will be discarded.
   */
  fun addEvent(event: Event) {
    // Checked before the size limit, so a duplicate never triggers a wipe.
    if (storedEvents.contains(event)) {
      Tlog.warn(
        LogTags.TAG_BILLBOARD, LogTags.TAG_EVENT,
        "Duplicate ad event was provided",
        "event" to eventAdapter.value.toJson(event),
      )
      return
    }
    // With the default of 1500, a list already holding 1500 events is cleared, and the new event
    // then leaves it with a single entry.
    if (storedEvents.size >= billboardConfig.getInteger("maxStoredEventsCount", 1500)) {
      Tlog.warn(LogTags.TAG_BILLBOARD, LogTags.TAG_EVENT, "Too many events are already pending. The storage will be wiped out.")
      storedEvents.clear()
    }
    Tlog.info.message("New event was provided")
      .withTags(LogTags.TAG_BILLBOARD, LogTags.TAG_EVENT)
      .withData("event", eventAdapter.value.toJson(event))
      .useLogCatLevel(LogLevel.TRACE)
      .log()
    storedEvents.add(event)
    changes.accept(true)
  }
}
