/*
 * Draws three dots in a row whose radii pulse in opposite phase: the middle dot grows while the
 * outer two shrink. A ValueAnimator started in init runs 0 to 1 forever, reversing every 500 ms,
 * and writes each value into fraction before calling invalidateSelf. draw reads fraction to size
 * the dots, and setVisible starts or cancels the animator so hidden instances stop animating.
 */
package ir.tapsell.mediation.billboard

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import kotlin.math.max
import kotlin.math.min

class LoadingDotsDrawable : Drawable() {
    val dotPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }
    /**
     * Current animator value in 0..1; draw uses it to interpolate the dot radii.
     */
    var fraction: Float = 0F
    // Width and height packed into a single long
    val packedSize = PackedInts.pack(dpToPx(48), dpToPx(48))
    var currentSize = packedSize
    private val animator: ValueAnimator

    init {
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            duration = 500L
        }.apply {
            addUpdateListener { animation ->
                fraction = animation.animatedValue as Float
                invalidateSelf()
            }
        }
        animator.start()
        // The high half of currentSize is used as the width and the low half as the height, giving
        // a 48dp square until the bounds are changed.
        setBounds(0, 0, PackedInts.highInt(currentSize), PackedInts.lowInt(currentSize))
    }

    /**
     * Zero leaves the background unpainted, so the dots are drawn over whatever lies beneath.
     */
    var backgroundColor: Int = 0

    @SuppressLint("UseKtx")
    override fun draw(canvas: Canvas) {

        if (backgroundColor != 0) {
            canvas.drawColor(backgroundColor)
        }

        // Dot radius comes from the bounds. For example, 300x60 bounds give max(min(60, 100),
        // min(60, 75)) / 2 = 30.
        val size = max(
            min(bounds.height(), (bounds.width() / 3)),
            min(bounds.height(), (bounds.width() / 4))
        ).toFloat() / 2


        val spacing = dpToPx(2)
        // With size 30, the outer dots sit 60 - 4.5 + spacing pixels from the center, so
        // neighbouring dots stay apart even at full radius.
        val offset = 2 * size - (size - (0.85F * size)) + spacing
        // The middle radius runs from 0.85 * size at fraction 0 to size at fraction 1, which is
        // 25.5 to 30 for size 30.
        val dotsRadius = 0.85F * size + fraction * (size - (0.85F * size))
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), dotsRadius, dotPaint)
        canvas.save()
        canvas.translate(offset, 0F)
        // The outer dots use 1 - fraction, so they are at full size while the middle dot is
        // smallest.
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            0.85F * size + (1 - fraction) * (size - (0.85F * size)),
            dotPaint
        )
        canvas.restore()

        canvas.save()
        canvas.translate(-offset, 0F)
        canvas.drawCircle(
            bounds.exactCenterX(),
            bounds.exactCenterY(),
            0.85F * size + (1 - fraction) * (size - (0.85F * size)),
            dotPaint
        )
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        if (visible) {
            // The isStarted check stops repeated visibility calls from restarting the cycle from
            // zero.
            if (!animator.isStarted) animator.start()
        } else {
            animator.cancel()
        }
        return super.setVisible(visible, restart)
    }

    override fun onBoundsChange(boundsRect: Rect) {
        invalidateSelf()
    }
}
