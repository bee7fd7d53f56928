/*
 * Debounces show requests per ad id through a relay whose interval comes from config (default 300
 * ms), so showAd runs once after calls for that id stop; show callbacks then reach the display
 * logic through showHandler.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.CoreConfig
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.millis
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo

internal class AdShowHandler(
    val showHandler: AdShowManager,
    private val tapsellConfig: CoreConfig
) {

    /**
     * An entry exists only while a show for that id is waiting; it is removed just before showAd
     * runs.
     */
    private val debounceRelays = mutableMapOf<String, PublishRelay<Boolean>>()

    fun show(adId: String, showAd: (Boolean) -> Unit) {
        Tlog.trace(
            LogTag.T_MEDIATOR,
            LogTag.T_SHOW,
            "Ad show was invoked."
        )
        // The first call for an id creates and subscribes the relay, while later calls inside the
        // window only push into it.
        if (!debounceRelays.containsKey(adId)) {
            debounceRelays[adId] = PublishRelay()
            debounceRelays[adId]?.debounce(
                interval = tapsellConfig.getTime(
                    "adShowDebounceTime",
                    millis(300L)
                )
            )?.justDo { isClicked ->
                debounceRelays.remove(adId)
                showAd(isClicked)
            }
        }
        // Only true is ever pushed, so showAd always receives true.
        debounceRelays[adId]?.accept(true)
    }

}
