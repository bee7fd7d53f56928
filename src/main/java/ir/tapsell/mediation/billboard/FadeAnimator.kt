/*
 * Animates a progress value between 1 and 0 over 400 ms and calls the updater on every frame so
 * the caller can redraw.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class FadeAnimator(updater: () -> Unit) {

    /**
     * Starts visible with progress 1, so a first fade(true) does nothing.
     */
    private var visible = true
    var progress = 1F
    val animator = ValueAnimator.ofFloat(1F).apply {
        duration = 400
        interpolator = LinearInterpolator()
        addUpdateListener { animation ->
            progress = animation.animatedValue as Float
            updater()
        }
    }

    fun fade(show: Boolean) {
        // A repeated request for the current state returns early instead of restarting the
        // animation.
        if (visible == show)
            return
        visible = show
        // For example, fade(false) runs progress from 1 to 0 linearly.
        val values = if (show) floatArrayOf(0F, 1F) else floatArrayOf(1F, 0F)
        animator.setFloatValues(*values)
        animator.start()
    }
}
