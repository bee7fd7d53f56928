/*
 * Eases animatedValue toward a target over 800 ms with the given interpolator, or a linear one by
 * default, calling updater on every frame so the caller can read the new value.
 */
package ir.tapsell.mediation.billboard

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

class SmoothValueAnimator(
    interpolator: TimeInterpolator,
    updater: () -> Unit
) {
    constructor(updater: () -> Unit) : this(
        LinearInterpolator(),
        updater
    )

    private val animator: ValueAnimator = ValueAnimator.ofFloat(1f).apply {
        duration = 800
        this.interpolator = interpolator
        addUpdateListener {
            this@SmoothValueAnimator.animatedValue = it.animatedValue as Float
            updater.invoke()
        }
    }

    var targetValue = 0f
        private set

    var animatedValue = 0f
        private set

    fun animateTo(value: Float) {
        // A repeated target is ignored. A new target cancels any running run and restarts from the
        // current animatedValue; for example, at 0.4 heading to 1, animateTo(0) animates from 0.4
        // down to 0.
        if (value == targetValue) return
        targetValue = value
        if (animator.isRunning) animator.cancel()
        animator.setFloatValues(animatedValue, value)
        animator.start()
    }
}
