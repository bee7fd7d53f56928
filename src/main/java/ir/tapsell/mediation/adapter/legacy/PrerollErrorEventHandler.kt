/*
 * Forwards an IMA ad error for one placement to the adapter's failure subject, and sends an empty
 * string when the error has no message.
 */
package ir.tapsell.mediation.adapter.legacy

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import ir.tapsell.mediation.adapter.legacy.adaptation.preroll.TapsellPreRollAdapter

internal class PrerollErrorEventHandler(
    private val adapter: TapsellPreRollAdapter,
    private val placementId: String,
    private val event: AdErrorEvent
) : () -> Unit {
    override fun invoke() {
        adapter.failureSubjects
            .fetchOrCreate(placementId)
            .accept(event.error.localizedMessage.orEmpty())
    }
}
