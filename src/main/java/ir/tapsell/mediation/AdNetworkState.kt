/*
 * Tracks the mutable fill state of one ad network; instances are equal and hashed by both name and
 * current state.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

internal class AdNetworkState(
    val name: AdNetwork.Name,
) {
    /**
     * Starts as Initial, and changing it changes hashCode, so an instance stored in a hash set or
     * as a map key is no longer found.
     */
    var state: FillState = FillState.Initial

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdNetworkState) return false

        if (name != other.name) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String = "AdNetworkState(name=$name, state=$state)"
}
