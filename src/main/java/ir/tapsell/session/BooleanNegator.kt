/*
 * Inverts its Boolean input, for use wherever a (Boolean) -> Boolean function is expected.
 */
package ir.tapsell.session

object BooleanNegator : (Boolean) -> Boolean {

    override operator fun invoke(p1: Boolean): Boolean {
        return !p1
    }
}
