/*
 * Delivers the cached waterfall for a zone to the listener when it is run.
 */
package ir.tapsell.mediation

internal class WaterfallAvailableTask(
    private val mediatorComponents: MediatorComponents,
    private val zoneId: String,
    private val listener: WaterfallListener
) : () -> Unit {

    override fun invoke() {
        val waterfall = mediatorComponents.waterfalls[zoneId]
        // If no waterfall is cached for the zone, the listener is not called.
        if (waterfall != null) {
            listener.onWaterfall(waterfall)
        }
    }
}
