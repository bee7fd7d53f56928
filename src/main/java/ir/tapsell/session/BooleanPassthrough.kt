/*
 * Returns its Boolean input unchanged, as a (Boolean) -> Boolean function.
 */
package ir.tapsell.session

object BooleanPassthrough : (Boolean) -> Boolean {

    override operator fun invoke(p1: Boolean) = p1
}
