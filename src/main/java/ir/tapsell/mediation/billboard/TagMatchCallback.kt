/*
 * Turns an action into a string callback that fires only when the given tag matches exactly.
 */
package ir.tapsell.mediation.billboard

internal class TagMatchCallback(private val tag: String, private val action: () -> Unit) : (String) -> Unit {
    override operator fun invoke(elementTag: String) {
        if (elementTag == tag) {
            action()
        }
    }
}
