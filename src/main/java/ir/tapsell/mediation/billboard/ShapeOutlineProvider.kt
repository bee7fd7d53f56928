/*
 * Sets a view's outline from its Shape, using the current width and height of the view given to
 * the constructor. Rounded builds a path with a separate radius for each corner, AllRounded a
 * round rect with one radius, and Circle an oval. Any other shape leaves the outline untouched.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Outline
import android.graphics.Path
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.min

import ir.tapsell.mediation.billboard.ad.draw.shape.Shape

internal class ShapeOutlineProvider(private val view: View, private val shape: Shape) : ViewOutlineProvider() {

    /**
     * The sizes come from the constructor's view, not from the view parameter.
     */
    override fun getOutline(view: View, outline: Outline) {
        when (shape) {
            is Shape.Rounded -> {
                val path = Path()
                // The radii array holds an x,y pair for each corner, in clockwise order starting
                // at top-left.
                path.addRoundRect(
                    0f, 0f, this.view.width.toFloat(), this.view.height.toFloat(),
                    floatArrayOf(
                        shape.topLeftRadius.toFloat(), shape.topLeftRadius.toFloat(),
                        shape.topRightRadius.toFloat(), shape.topRightRadius.toFloat(),
                        shape.bottomRightRadius.toFloat(), shape.bottomRightRadius.toFloat(),
                        shape.bottomLeftRadius.toFloat(), shape.bottomLeftRadius.toFloat(),
                    ),
                    Path.Direction.CW,
                )
                // setConvexPath is deprecated from API 30 (R), so setPath is used there and
                // setConvexPath only on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(path)
                } else {
                    @Suppress("DEPRECATION")
                    outline.setConvexPath(path)
                }
            }
            is Shape.AllRounded -> {
                outline.setRoundRect(0, 0, this.view.width, this.view.height, shape.radius.toFloat())
            }
            is Shape.Circle -> {
                // The circle uses the shorter side and is anchored at the top-left. For example, a
                // 200×100 view gets a 100×100 circle at 0,0, not a centred one.
                val size = min(this.view.width, this.view.height)
                outline.setOval(0, 0, size, size)
            }
            else -> {
                /* no-op */
            }
        }
    }

}
