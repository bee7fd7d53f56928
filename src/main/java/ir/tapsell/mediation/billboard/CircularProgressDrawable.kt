/*
 * Draws a progress ring, or a filled wedge when sectored is true, centered in its bounds, with an
 * optional track over the unfilled part. The SmoothValueAnimator sets how far the arc sweeps, and
 * the FadeAnimator scales the stroke width and, in sectored mode, the whole drawing. Both
 * animators are given invalidateSelf as their callback, so each change redraws.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.withSave
import kotlin.math.min

class CircularProgressDrawable : Drawable() {
    private val strokeWidth = fourDp()
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    val fadeAnimator = FadeAnimator { invalidateSelf() }
    val progress = SmoothValueAnimator(AccelerateDecelerateInterpolator()) { invalidateSelf() }

    var visible = true
    private val arcBounds = RectF()

    /**
     * The color of the arc.
     */
    var color: Int = Color.BLACK

    /**
     * Set the  color of the area to sweep, default is 0.
     */
    var backgroundColor: Int = 0

    var sweepOffset: Float = 0.toFloat()

    /**
     * If the draw arc has full filled.
     */
    var sectored: Boolean = false

    @SuppressLint("UseKtx")
    override fun draw(canvas: Canvas) {
        val centerXF = bounds.exactCenterX()
        val centerYF = bounds.exactCenterY()
        // This shrinks the rect to the center point. The insets below grow it into a square with
        // side min(width, height), then pull it in by half the stroke so the stroke stays inside.
        // For example, 100x60 bounds with an 8px stroke give a 52x52 square.
        arcBounds[centerXF, centerYF, centerXF] = centerYF

        val diameter = min(bounds.width(), bounds.height()) / 2f
        val diameterOffset = -diameter
        arcBounds.inset(diameterOffset, diameterOffset)
        val strokeWidthOffset = strokeWidth / 2f
        arcBounds.inset(strokeWidthOffset, strokeWidthOffset)

        paint.style = if (sectored) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
        paint.strokeWidth = strokeWidth * fadeAnimator.progress

        // For example, an animatedValue of 0.25 gives 90 degrees.
        val trackAngle = 360f * progress.animatedValue
        val startAngle = 0f + trackAngle

        canvas.withSave {
            // With angle 0 turned to point up, the arc starts at twelve o'clock.
            rotate(-90f, centerXF, centerYF)

            val scale = if (sectored) fadeAnimator.progress else 1f
            canvas.withSave {
                scale(scale, scale, centerXF, centerYF)

                // When a plain ring's stroke has faded to zero width, nothing is drawn, and that
                // includes the track.
                val isBlink = !sectored && paint.strokeWidth == 0f

                if (!isBlink) {
                    paint.color = color
                    drawArc(arcBounds, 0f, trackAngle, sectored, paint)
                }

                // The default backgroundColor of 0 equals Color.TRANSPARENT, so no track is drawn
                // by default.
                if (backgroundColor != Color.TRANSPARENT && !isBlink) {
                    paint.color = backgroundColor
                    // In ring mode the track is shortened by strokeWidth/2 at each end. With
                    // trackAngle 90 and an 8px stroke, it starts at 94 and sweeps 262.
                    val dexterity = if (sectored) 0f else strokeWidth / 2f
                    val speed = 360f - startAngle - dexterity * 2
                    canvas.drawArc(arcBounds, startAngle + dexterity, speed, sectored, paint)
                }
            }
        }
    }

    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(filter: ColorFilter?) {}
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
