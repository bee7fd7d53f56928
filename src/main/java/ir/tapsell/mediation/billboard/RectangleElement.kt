/*
 * Provides a billboard element drawn as a solid-color FrameLayout. When a shape is given, the
 * layout is clipped to that shape's outline. Its appear animations go to ElementBase, and appear
 * plays them on the created view after calling the callback. The other lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class RectangleElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    zIndex: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val backgroundColor: Int,
    val shape: Shape?
) : ElementBase(
    ElementBase.ElementType.Rectangle,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    time,
    zIndex,
    onClick,
    animations = appearAnimations
) {

    override fun hide() { }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) { }

    override fun createView(context: Context): View {
        return FrameLayout(context).apply {
            setBackgroundColor(backgroundColor)
            // Without a shape the layout stays a plain rectangle.
            shape?.let { shape ->
                outlineProvider = ShapeOutlineProvider(this, shape)
                // The outline provider only describes the outline; clipping to it happens only
                // with this flag set.
                clipToOutline = true
            }
        }
    }

    override fun appear(context: Context, onAppeared: OnAppearedCallback) {
        onAppeared.let {
            // The callback is called before the animations start.
            it()
            // Before the view is created this is null, and no animation runs.
            view?.let { myView ->
                myView.animate(animations)
            }
        }
    }

    override fun pause() { }

    override fun resume() { }

    override fun release() { }
}
