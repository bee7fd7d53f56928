/*
 * Removes the dummy layout stored under a key and clears its child views; if the key is missing,
 * nothing happens.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.nativead.BaseNativeAdapter

class RemoveDummyLayout(
    private val adapter: BaseNativeAdapter<*>,
    private val key: String
) : () -> Unit {
    override fun invoke() {
        val dummyLayout = adapter.dummyLayouts.remove(key)
        dummyLayout?.removeAllViews()
    }
}
