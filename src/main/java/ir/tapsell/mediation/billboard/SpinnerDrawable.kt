/*
 * Draws an indeterminate loading spinner: two endless animators turn and lengthen an arc, and the
 * fade animator scales its stroke width. Each animator frame invalidates the drawable, so draw
 * always reads the latest angles and fade progress. Visibility changes stop or restart the
 * animators.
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
import android.view.animation.LinearInterpolator
import kotlin.math.min

class SpinnerDrawable : Drawable() {
    var color = Color.BLACK
    /**
     * Width and height are packed into one value; setBounds reads width from highInt and height
     * from lowInt.
     */
    val defaultSize = PackedInts.pack(dpToPx(36), dpToPx(36))
    var currentSize = defaultSize
    private val strokeWidth: Float = fourDp()
    private var startAngle = 0f
    private var sweepAngle = 0f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@SpinnerDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    var backgroundColor = 0
    val fadeAnimator = FadeAnimator { invalidateSelf() }
    var visible = true
    private val animators: List<ValueAnimator>

    init {
        // One full turn per second with linear timing, so the arc's start rotates at a constant
        // speed.
        val rotation = ValueAnimator.ofFloat(0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { animation -> startAngle = animation.animatedValue as Float; invalidateSelf() }
            start()
        }
        // The sweep grows from 20 to 300 degrees every 1.8 s and then jumps back; the differing
        // periods keep the spinner from looking periodic.
        val sweep = ValueAnimator.ofFloat(20f, 300f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1800
            addUpdateListener { animation -> sweepAngle = animation.animatedValue as Float; invalidateSelf() }
            start()
        }
        animators = listOf(rotation, sweep)
        setBounds(0, 0, PackedInts.highInt(currentSize), PackedInts.lowInt(currentSize))
    }

    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        // Hiding cancels both animators; showing restarts only those not already started, so an
        // already running animator is not reset.
        animators.forEach { if (!visible) it.cancel() else if (!it.isStarted) it.start() }
        return super.setVisible(visible, restart)
    }

    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }

    @SuppressLint("UseKtx")
    override fun draw(canvas: Canvas) {
        if (backgroundColor != 0) {
            // A zero background colour means no fill, so transparent black cannot be painted as a
            // background.
            canvas.drawColor(backgroundColor)
        }
        // Integer halving of the smaller side: bounds 101×60 give radius 30.
        val radius = min(bounds.width(), bounds.height()) / 2
        // Fade progress 0 gives a zero stroke, and the arc is skipped entirely.
        paint.strokeWidth = strokeWidth * fadeAnimator.progress
        if (paint.strokeWidth > 0f) {
            // The oval is inset by half the stroke so the stroke stays inside the circle: with
            // radius 30 and stroke 8, the arc's centreline sits at radius 26.
            canvas.drawArc(
                bounds.centerX() - radius + paint.strokeWidth / 2f,
                bounds.centerY() - radius + paint.strokeWidth / 2f,
                bounds.centerX() + radius - paint.strokeWidth / 2f,
                bounds.centerY() + radius - paint.strokeWidth / 2f,
                startAngle,
                sweepAngle,
                false,
                paint,
            )
        }
    }

    /**
     * Alpha and colour filters are ignored, so callers cannot tint or fade this drawable through
     * the Drawable API.
     */
    override fun setAlpha(alpha: Int) {
        // no alpha adjustment
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        // no color filter
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
