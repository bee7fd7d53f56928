/*
 * Adapter that reads a SpinnerDrawable's color and, on set, also updates its paint and redraws it.
 */
package ir.tapsell.mediation.billboard

internal class BarColorProperty(private val receiver: SpinnerDrawable) {

    fun get(): Int {
        return receiver.color
    }

    fun set(value: Int) {
        receiver.color = value
        receiver.paint.color = value
        receiver.invalidateSelf()
    }
}
