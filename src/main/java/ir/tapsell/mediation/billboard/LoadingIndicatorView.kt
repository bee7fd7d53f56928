/*
 * Shows a loading indicator as the view's background, either a SpinnerDrawable or a
 * HorizontalLoadingDrawable. Changing horizontal swaps in a new drawable of the other kind. Every
 * setter then runs updateProperties, which pushes the view's color and visible values onto the
 * current drawable through the small property adapters.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Color
import android.view.View

class LoadingIndicatorView(context: Context) : View(context) {
    private var type: BarType = BarType.Circular()
        set(value) {
            field = value
            background = when (value) {
                is BarType.Horizontal -> value.background
                is BarType.Circular -> value.background
            }
        }

    var horizontal: Boolean = false
        set(value) {
            // An unchanged value returns early, so the current drawable and its running animation
            // are kept.
            if (field == value) return
            field = value

            type = if (field) BarType.Horizontal() else BarType.Circular()

            // A freshly built drawable starts with its own defaults, so the view's color and
            // visibility are copied onto it.
            updateProperties()
        }

    var color: Int = Color.BLACK
        set(value) {
            field = value
            updateProperties()
        }

    var visible: Boolean = true
        set(value) {
            field = value
            updateProperties()
        }

    /**
     * A property initializer skips the custom setter, so assigning here is what installs the first
     * background.
     */
    init {
        type = BarType.Circular()
    }

    private fun updateProperties() {
        val type = this.type
        if (type is BarType.Circular) {
            BarColorProperty(type.background).apply {
                // Skipping equal values avoids needless redraws and repeated fades.
                if (get() == color) return@apply
                set(color)
            }
            BarVisibleProperty(type.background).apply {
                if (get() == visible) return@apply
                set(visible)
            }
        } else if (type is BarType.Horizontal) {
            WaveColorProperty(type.background).apply {
                if (get() == color) return@apply
                set(color)
            }
            WaveVisibleProperty(type.background).apply {
                if (get() == visible) return@apply
                set(visible)
            }
        }
    }

    private sealed interface BarType {
        data class Horizontal(
            val background: HorizontalLoadingDrawable = HorizontalLoadingDrawable()
        ) : BarType

        data class Circular(val background: SpinnerDrawable = SpinnerDrawable()) : BarType
    }
}
