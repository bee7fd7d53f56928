/*
 * Draws a horizontal pill-shaped progress bar: a full-width background track with a fill on top
 * whose right edge follows progress.animatedValue. The whole bar is scaled vertically about its
 * center by fadeAnimator.progress. Both animators receive a lambda that calls invalidateSelf, so
 * each of their updates redraws the bar.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ProgressBarDrawable : Drawable() {

    var progressValue: Float = 0f

    val fadeAnimator = FadeAnimator {
        invalidateSelf()
    }

    val progress = SmoothValueAnimator {
        invalidateSelf()
    }

    var progressColor: Int = Color.BLACK
    var backgroundColor: Int = Color.YELLOW

    var running = true

    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun draw(canvas: Canvas) {
        // Used below as the vertical scale factor, so a value of 0 collapses the bar to a line and
        // 1 shows it at full height.
        val value = fadeAnimator.progress

        val centerX = bounds.exactCenterX()
        val centerY = bounds.exactCenterY()

        val save = canvas.save()

        // Pivoting on the center makes the bar grow and shrink symmetrically around its middle.
        canvas.scale(1f, value, centerX, centerY)
        try {
            paint.color = backgroundColor
            // A corner radius of half the height gives fully rounded ends.
            canvas.drawRoundRect(
                /*left*/ bounds.left.toFloat(), /*top*/
                bounds.top.toFloat(), /*right*/
                bounds.right.toFloat(), /*bottom*/
                bounds.bottom.toFloat(),
                bounds.height() / 2f, bounds.height() / 2f,
                paint
            )

            paint.color = progressColor
            // For example, bounds spanning 0..200 and an animated value of 0.25 put the fill's
            // right edge at 50.
            canvas.drawRoundRect(
                /*left*/ (bounds.left.toFloat()), /*top*/
                bounds.top.toFloat(),
                progress.animatedValue * bounds.width().toFloat(), /*bottom*/
                bounds.bottom.toFloat(),
                bounds.height() / 2f, bounds.height() / 2f,
                paint
            )
        } finally {
            // Placed in finally so the scale is undone even if a draw call throws.
            canvas.restoreToCount(save)
        }
    }
}
