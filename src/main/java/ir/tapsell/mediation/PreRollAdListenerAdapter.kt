/*
 * Connects adapter pre-roll callbacks to a PreRollAdListener: VAST content is forwarded on the UI
 * executor, and failures use the base class's reporting path because the same listener is exposed
 * as adListener.
 */
package ir.tapsell.mediation

import ir.tapsell.core.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.PreRollAdListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterPreRollAdListener
import ir.tapsell.mediation.report.ReportManager

internal class PreRollAdListenerAdapter(
    adInfo: AdFillInfo,
    listener: PreRollAdListener,
    reporter: ReportManager
) :
    BaseAdapterAdListener(adInfo, listener, reporter), AdapterPreRollAdListener {
    val preRollListener: PreRollAdListener = listener

    override fun onVastAvailable(value: String) {
        uiExecutor {
            preRollListener.onVastAvailable(value)
        }
    }

    /**
     * Because this is never null here, base-class failure notifications always reach the pre-roll
     * listener.
     */
    override val adListener: AdListener? get() = preRollListener
}
