/*
 * Removes one key from the adapter's shown ad ids; an absent key leaves them unchanged.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.BaseNativeAdapter

class RemoveNativeBannerEntry(
    private val adapter: BaseNativeAdapter<*>,
    private val key: String
) : () -> Unit {
    override fun invoke() {
        adapter.shownAdIds.remove(key)
    }
}
