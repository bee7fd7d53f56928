/*
 * Exposes an action as a string callback, ignoring every element tag except an exact match.
 */
package ir.tapsell.mediation.billboard

internal class TagMatchShowAction(private val tag: String, private val action: () -> Unit) : (String) -> Unit {
    override operator fun invoke(elementTag: String) {
        if (elementTag == tag) {
            action()
        }
    }
}
