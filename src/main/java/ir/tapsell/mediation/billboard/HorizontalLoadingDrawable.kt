/*
 * Draws an indeterminate horizontal progress bar: a pill-shaped segment that slides across the
 * bounds while its width grows and shrinks. Two endless ValueAnimators start as soon as the
 * drawable is built and invalidate it on each frame, and draw reads their current values. Callers
 * set color and the visible flag, fadeAnimator's progress squashes the bar vertically, and
 * setVisible pauses or resumes the animators.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

class HorizontalLoadingDrawable : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Invalidates on each fade step so draw picks up the new progress.
     */
    val fadeAnimator = FadeAnimator { invalidateSelf() }

    var color = Color.BLACK
    var visible = true

    /**
     * Position of the segment's center as a fraction of width; running past 0 and 1 lets it slide
     * partly out of the bounds at each end.
     */
    private val translateAnimator = ValueAnimator.ofFloat(-0.1f, 1.1f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.RESTART
        duration = 800
        interpolator = LinearInterpolator()
        paint.style = Paint.Style.FILL
        addUpdateListener(::onTranslateUpdate)
        start()
    }

    private fun onTranslateUpdate(animator: ValueAnimator) {
        invalidateSelf()
    }

    /**
     * Segment width as a fraction of the bounds width, swinging back and forth between 10% and
     * 70%.
     */
    private val scaleAnimator = ValueAnimator.ofFloat(0.1f, 0.7f).apply {
        repeatCount = ValueAnimator.INFINITE
        repeatMode = ValueAnimator.REVERSE
        duration = 1000
        interpolator = LinearInterpolator()
        addUpdateListener(::onScaleUpdate)
        start()
    }

    private fun onScaleUpdate(animator: ValueAnimator) {
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val position = translateAnimator.animatedValue as? Float ?: 0f
        val size = scaleAnimator.animatedValue as? Float ?: 0f
        // Example: width 200, position 0.5 and size 0.3 give a segment from x 70 to 130.
        val startX = bounds.width() * position
        val sizeX = bounds.width() * size

        val scale = fadeAnimator.progress
        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()
        run {
            val save = canvas.save()
            // Scaling y about the center shrinks the bar toward its middle line; a scale of 0
            // flattens it to nothing.
            canvas.scale(1f, scale, centerX, centerY)

            try {
                paint.color = color

                // A corner radius of half the height rounds the ends into semicircles.
                canvas.drawRoundRect(
                    startX - sizeX / 2,
                    bounds.top.toFloat(),
                    startX + sizeX / 2,
                    bounds.bottom.toFloat(),
                    (bounds.height() / 2f),
                    (bounds.height() / 2f),
                    paint
                )
            } finally {
                canvas.restoreToCount(save)
            }
        }
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        val changed = super.setVisible(visible, restart)
        // Animators run only while the drawable is visible and are restarted only if not already
        // running.
        if (visible) {
            if (!translateAnimator.isStarted) translateAnimator.start()
            if (!scaleAnimator.isStarted) scaleAnimator.start()
        } else {
            translateAnimator.cancel()
            scaleAnimator.cancel()
        }
        return changed
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
