/*
 * Runs the wrapped action only when the received id equals the stored id.
 */
package ir.tapsell.mediation.billboard

internal class MatchingIdAction(
    private val id: String,
    private val action: () -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) {
        if (value == id) action()
    }
}
