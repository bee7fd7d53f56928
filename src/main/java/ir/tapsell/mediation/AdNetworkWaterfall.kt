package ir.tapsell.mediation

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.adnetwork.AdNetwork

class AdNetworkWaterfall(
    val states: List<AdNetworkState>,
) {
    val startTime = now()

    var retried = false

    fun stateOf(adNetwork: AdNetwork.Name): AdNetworkState? {
        return states.find {
            it.adNetwork == adNetwork
        }
    }

    /**
     * False once any network finished; true after a retry; otherwise true only when none remain
     * initial.
     */
    val isReady: Boolean
        get() = when {
            states.any { it.state is FillState.Finished } -> false
            retried -> true
            else -> states.none { it.state is FillState.Initial }
        }
}
