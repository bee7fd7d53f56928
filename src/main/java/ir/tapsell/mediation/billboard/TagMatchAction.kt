/*
 * Wraps an action as a string callback that runs only for an exactly equal tag.
 */
package ir.tapsell.mediation.billboard

internal class TagMatchAction(private val tag: String, private val action: () -> Unit) : (String) -> Unit {
    override operator fun invoke(elementTag: String) {
        if (elementTag == tag) {
            action()
        }
    }
}
