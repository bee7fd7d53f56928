/*
 * Adapts an action to a string callback, running it only when the element tag equals its tag.
 */
package ir.tapsell.mediation.billboard

internal class TagMatchFlowAction(private val tag: String, private val action: () -> Unit) : (String) -> Unit {
    override operator fun invoke(elementTag: String) {
        if (elementTag == tag) {
            action()
        }
    }
}
