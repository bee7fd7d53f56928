/*
 * Callback form of TagRefresher.refreshIfChanged for a fixed refresher and tag.
 */
package ir.tapsell.core

class TagRefreshCallback(
    private val refresher: TagRefresher,
    val tag: String,
    ) : () -> Unit {
    override fun invoke() {
        TagRefresher.refreshIfChanged(refresher, tag)
    }
}
