/*
 * Shows progress as a bar or a ring by making a progress drawable the view's background. Each
 * public property setter stores its value and calls updateDrawable, which copies the settings into
 * whichever drawable is current. Switching `horizontal` replaces the drawable with a fresh one of
 * the other kind and then re-syncs it.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.graphics.Color
import android.view.View

class ProgressBarView(context: Context) : View(context) {

    sealed interface Shape {
        data class Horizontal(val drawable: ProgressBarDrawable = ProgressBarDrawable()) : Shape
        data class Circular(val drawable: CircularProgressDrawable = CircularProgressDrawable()):Shape
    }


    /**
     * The drawable held here is also the view's background; setType keeps the two in step.
     */
    private var shape:Shape = Shape.Horizontal(ProgressBarDrawable())

    private fun setType(newShape: Shape) {
        shape = newShape
        // The drawable draws the whole view as its background; the `when` is needed because Shape
        // has no shared drawable property.
        background = when(newShape) {
            is Shape.Circular -> newShape.drawable
           is Shape.Horizontal -> newShape.drawable
        }
    }

    var visible: Boolean = true
        set(value) {
            field = value
            updateDrawable()
        }

    var fill: Boolean = false
        set(value) {
            field = value
            updateDrawable()
        }

    var horizontal: Boolean = true
        set(value) {
            // Returning early keeps the current drawable when the orientation is unchanged,
            // instead of creating a new one.
            if (field == value) return
            field = value
            setType(
                if (value) Shape.Horizontal(ProgressBarDrawable())
                else  Shape.Circular(CircularProgressDrawable())
            )
            // A freshly created drawable starts with its own defaults, so every current setting
            // has to be copied into it.
            updateDrawable()
        }

    var max: Float = 100f
        set(value) {
            field = value
            updateDrawable()
        }

    var min = 0f
        set(value) {
            field = value
            updateDrawable()
        }

    var progress: Float = 0f
        set(value) {
            field = value
            updateDrawable()
        }

    var progressColor: Int = Color.CYAN
        set(value) {
            field = value
            updateDrawable()
        }

    var trackColor: Int = Color.WHITE
        set(value) {
            field = value
            updateDrawable()
        }

    /**
     * Property initializers set the backing fields without running the setters, so this only
     * installs a default bar; settings reach it on the first setter call.
     */
    init {
        setType(Shape.Horizontal(ProgressBarDrawable()))
    }

     /**
      * Writes a setting to the drawable only when it differs, so repeated calls do not restart
      * fades or progress animations.
      */
     fun updateDrawable() {
        // Maps progress onto 0..1; for example, min 0, max 100 and progress 25 give 0.25. If max
        // equals min, the float division gives NaN or infinity rather than throwing.
        val p = (progress - min) / (max - min)
         when(val shape = this.shape) {
             is Shape.Circular -> {
                 val drawable = shape.drawable
                 if (drawable.color != progressColor) {
                     drawable.color = progressColor
                 }
                 if (drawable.backgroundColor != trackColor) {
                     drawable.backgroundColor = trackColor
                 }
                 if (drawable.visible != visible) {
                     drawable.visible = visible
                     // The fade runs only when visibility actually flips.
                     drawable.fadeAnimator.fade(visible)
                 }
                 if (drawable.sectored != fill) {
                     drawable.sectored = fill
                 }
                 // Comparing with the target rather than the shown value lets an animation already
                 // heading to p continue untouched.
                 if (drawable.progress.targetValue != p) {
                     drawable.progress.animateTo(p)
                 }
             }
             is Shape.Horizontal -> {
                 val drawable = shape.drawable
                 if (drawable.progressColor != progressColor) {
                     drawable.progressColor = progressColor
                 }
                 if (drawable.backgroundColor != trackColor) {
                     drawable.backgroundColor = trackColor
                 }
                 // The bar uses `running` for visibility, and it has no fill setting, so `fill`
                 // has no effect in this mode.
                 if (drawable.running != visible) {
                     drawable.running = visible
                     drawable.fadeAnimator.fade(visible)
                 }
                 if (drawable.progress.targetValue != p) {
                     drawable.progress.animateTo(p)
                 }
             }
         }

    }

}
