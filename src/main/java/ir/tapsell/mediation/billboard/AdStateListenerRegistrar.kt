/*
 * Connects an adapter's listener to the billboard event bus for one ad id. The impression handler
 * waits on a per-id LifecycleState. Click and failure handlers are added under the same id, and
 * every listener call is posted to the cpu executor.
 */
package ir.tapsell.mediation.billboard

import ir.tapsell.core.internal.cpuExecutor
import ir.tapsell.core.utils.common.LifecycleState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdStateListenerRegistrar(val adStateNotifier: BillboardEventBus) {
    fun registerListener(
        id: String,
        listener: AdapterAdStateListener,
    ) {
        // getOrPut creates a state only when none exists for id, so later registrations wait on
        // the same one.
        adStateNotifier.impressionStates
            .getOrPut(id) { LifecycleState() }
            .wait {
                cpuExecutor {
                    listener.onAdImpression()
                }
            }
        adStateNotifier.clickCallbacks.add(id) {
            cpuExecutor {
                listener.onAdClicked()
            }
        }
        adStateNotifier.failedCallbacks.add(id) { failedAdInfo ->
            cpuExecutor {
                listener.onAdFailed(failedAdInfo.message)
            }
        }
    }
}
