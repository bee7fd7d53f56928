/*
 * Makes a string callback that invokes its action only for an element tag equal to its own.
 */
package ir.tapsell.mediation.billboard

internal class TagMatchListener(private val tag: String, private val action: () -> Unit) : (String) -> Unit {
    override operator fun invoke(elementTag: String) {
        if (elementTag == tag) {
            action()
        }
    }
}
