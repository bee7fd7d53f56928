package ir.tapsell.mediation

import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.mediation.ad.waterfall.Waterfall

/**
 * A functional class to handle fetching a [Waterfall].
 * First checks to see if a [Waterfall] with the same [zoneId] already exists in the cache. If not,
 * it registers the given [listener] callback in a [LifecycleState] to be called when a [Waterfall]
 * with the given [zoneId] becomes available.
 * Lastly, it registers a [WaterfallUpdateAction] to run once the config fetch result is available.
 */
internal class WaterfallFetchTask(
    private val mediatorComponents: MediatorComponents,
    private val zoneId: String,
    private val requestId: String,
    private val extras: Map<String, String>?,
    private val listener: WaterfallListener
) : () -> Unit {

    override fun invoke() {
        val waterfall = mediatorComponents.waterfalls[zoneId]
        if (waterfall != null) {
            listener.onWaterfall(waterfall)
        } else {
            Tlog.warn(
                LogTag.T_MEDIATOR, LogTag.T_WATERFALL, "No waterfall was available in cache for requested zone id",
                pairs = *arrayOf("zoneId" to zoneId, "requestId" to requestId)
            )
            // One state per zone, created on the first miss and shared by later requests waiting
            // on the same zone.
            val waterfallState = mediatorComponents.waterfallStates.getOrPut(zoneId) {
                LifecycleState()
            }
            // Once the state completes, the cache is read again and the listener is called only if
            // a waterfall is present.
            waterfallState.wait(
                WaterfallAvailableTask(
                    mediatorComponents,
                    zoneId,
                    listener
                )
            )
        }
        // Runs on cache hits too, so a waterfall is requested again once config is fetched, with
        // this request's extras.
        mediatorComponents.coreLifecycle.waitForConfigFetchResult(
            WaterfallUpdateAction(
                mediatorComponents,
                zoneId,
                requestId,
                extras
            )
        )
    }
}
