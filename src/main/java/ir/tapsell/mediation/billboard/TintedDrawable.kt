/*
 * Wraps a named icon drawable and can fill the canvas with a tint color before drawing it. The
 * wrapper and the inner icon start at the icon's intrinsic size. Later bound changes pass through
 * to the icon. Alpha and color filters are accepted but have no effect.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class TintedDrawable(context: Context, name: String) : Drawable() {
    val drawable = IconResources.drawableFor(context, name)
    // Width and height packed into a single long
    val intrinsicSize: Long
    var currentSize: Long
    var tintColor = 0

    init {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        intrinsicSize = PackedInts.pack(drawable.intrinsicWidth, drawable.intrinsicHeight)
        currentSize = intrinsicSize
        // Width comes from the high half of intrinsicSize and height from the low half of
        // currentSize; both hold the same packed value here.
        setBounds(0, 0, PackedInts.highInt(intrinsicSize), PackedInts.lowInt(currentSize))
    }

    override fun draw(canvas: Canvas) {
        // Zero means no tint; any other color fills the canvas's whole clip area under the icon.
        if (tintColor != 0) {
            canvas.drawColor(tintColor)
        }
        drawable.draw(canvas)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun onBoundsChange(bounds: Rect) {
        // Keeps the inner icon in the same rectangle, so resizing this drawable resizes the icon.
        drawable.bounds = bounds
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}
}
