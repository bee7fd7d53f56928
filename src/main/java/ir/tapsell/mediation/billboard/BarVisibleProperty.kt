/*
 * Adapter over a SpinnerDrawable's visible flag; set stores the value and passes it to the fade
 * animator.
 */
package ir.tapsell.mediation.billboard

internal class BarVisibleProperty(private val receiver: SpinnerDrawable) {

    fun get(): Boolean {
        return receiver.visible
    }

    fun set(value: Boolean) {
        receiver.visible = value
        receiver.fadeAnimator.fade(value)
    }
}
