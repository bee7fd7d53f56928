/*
 * Adapter that reads and sets a HorizontalLoadingDrawable's color, redrawing it after each set.
 */
package ir.tapsell.mediation.billboard

internal class WaveColorProperty(private val receiver: HorizontalLoadingDrawable) {

    fun get(): Int {
        return receiver.color
    }

    fun set(value: Int) {
        receiver.color = value
        receiver.invalidateSelf()
    }
}
