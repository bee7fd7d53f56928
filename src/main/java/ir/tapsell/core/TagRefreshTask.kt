/*
 * Internal task that reruns TagRefresher.refreshIfChanged for its tag.
 */
package ir.tapsell.core

internal class TagRefreshTask(
    private val refresher: TagRefresher,
    val tag: String,
) : () -> Unit {
    override fun invoke() {
        TagRefresher.refreshIfChanged(refresher, tag)
    }
}
