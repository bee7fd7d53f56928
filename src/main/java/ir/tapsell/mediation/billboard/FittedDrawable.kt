/*
 * Wraps another drawable and draws it inside this drawable's bounds without enlarging it. A
 * backing drawable larger than the bounds is scaled down, and a smaller one is centered. The init
 * block makes this wrapper the backing's callback, so the backing's invalidations redraw the
 * wrapper, and setVisible passes visibility changes down to the backing.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

class FittedDrawable(val backing: Drawable) : Drawable(), Drawable.Callback {

    init {
        // Without this, invalidations from the backing drawable would not reach this wrapper or
        // its host view.
        backing.callback = this
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    // The backing drawable is shown and hidden with this wrapper, so its animations stop with it.
    override fun setVisible(visible: Boolean, restart: Boolean): Boolean {
        backing.setVisible(visible, restart)
        return super.setVisible(visible, restart)
    }

    override fun draw(canvas: Canvas) {
        // For example, bounds of 200x100 and a backing of 100x50 give an offset of (50, 25).
        val fitWidth = bounds.width() - backing.bounds.width()
        val x = fitWidth / 2.0f

        val fitHeight = bounds.height() - backing.bounds.height()
        val y = fitHeight / 2.0f

        // Each ratio is clamped to 1 so it can only shrink. For example, a 400x100 backing in
        // 200x100 bounds gives min(0.5, 1) = 0.5, and a 100x50 backing gives 1, which falls
        // through to translate.
        val scale = min(
            min(bounds.width().toFloat() / backing.bounds.width(), 1f),
            min(bounds.height().toFloat() / backing.bounds.height(), 1f)
        )

        // Shrink the backing drawable when it is larger than the bounds, otherwise center it
        canvas.save()
        if (scale < 1)
            canvas.scale(
                scale, scale
            )
        else
            canvas.translate(x, y)
        backing.draw(canvas)
        canvas.restore()
    }

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {

    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    }
}
