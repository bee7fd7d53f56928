/*
 * Installs an insets listener that turns the window's system-bar insets, plus the display cutout
 * when it is off-center, into margins on the view, and then consumes the insets.
 */
package ir.tapsell.mediation.billboard

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout

internal object WindowInsetsUtil {
    fun applyWindowInsets(view: FrameLayout) {
        view.setOnApplyWindowInsetsListener { v, windowInsets -> onApplyWindowInsets(v, windowInsets) }
    }

    fun onApplyWindowInsets(v: View, windowInsets: WindowInsets): WindowInsets {
        val displayCutout = windowInsets.displayCutout
        // A cutout that is not centered at the top is kept clear together with the system bars
        val masks = if (displayCutout != null &&
            displayCutout.boundingRects.any { rect -> !rect.isEmpty } &&
            !displayCutout.boundingRectTop.isInCenter()
        ) {
            WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
        } else {
            WindowInsets.Type.systemBars()
        }
        // With no top cutout, boundingRectTop is an empty rect whose center x is 0, so it counts
        // as off-center and the cutout is included whenever another side has one.
        val insets = windowInsets.getInsets(masks)
        (v.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.setMargins(insets.left, insets.top, insets.right, insets.bottom)

        // Returning CONSUMED marks every inset as used up.
        return WindowInsets.CONSUMED
    }

    private fun Rect.isInCenter(): Boolean {
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()
        val distance = exactCenterX()
        // The middle fifth of the screen counts: on a 1080 px wide display, centers from 432 to
        // 648 qualify, measured against the whole display rather than the view.
        return (screenWidth * 0.4f <= distance) && (distance <= screenWidth * 0.6f)
    }
}
