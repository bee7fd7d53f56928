/*
 * Lets listeners register for config updates and fires them whenever updateConfig is called.
 */
package ir.tapsell.core

import ir.tapsell.core.internal.UpdatableConfig
import ir.tapsell.core.utils.common.rx.BehaviorRelay
import ir.tapsell.core.utils.common.rx.justDo

class ConfigUpdateRelay : UpdatableConfig {
    /**
     * Only the fact that an emission happened matters; the Boolean value is ignored.
     */
    private val relay = BehaviorRelay<Boolean>()

    override fun onConfigUpdate(onUpdate: () -> Unit) {
        // onUpdate runs for each value the relay delivers to this subscription.
        relay.justDo { onUpdate() }
    }

    override fun updateConfig() {
        relay.accept(true)
    }
}
