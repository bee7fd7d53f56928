/*
 * Gives a string callback that runs its action only when the received tag equals the stored one.
 */
package ir.tapsell.mediation.billboard

internal class TagMatchTimingAction(private val tag: String, private val action: () -> Unit) : (String) -> Unit {
    override operator fun invoke(elementTag: String) {
        if (elementTag == tag) {
            action()
        }
    }
}
