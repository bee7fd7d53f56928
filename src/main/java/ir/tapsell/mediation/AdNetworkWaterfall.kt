package ir.tapsell.mediation

import ir.tapsell.core.utils.common.now
import ir.tapsell.mediation.adnetwork.AdNetwork

internal class AdNetworkWaterfall(
    val states: List<AdNetworkState>,
) {
    val startTime = now()

    var isDone = false

    fun stateOf(adNetwork: AdNetwork.Name): AdNetworkState? {
        return states.find {
            it.name == adNetwork
        }
    }

    /**
     * False while any network is pending; true once filled; otherwise true only when none remain
     * initial.
     */
    fun isComplete(): Boolean = when {
            states.any { it.state is FillState.Pending } -> false
            isDone -> true
            else -> states.none { it.state is FillState.Initial }
        }
}
