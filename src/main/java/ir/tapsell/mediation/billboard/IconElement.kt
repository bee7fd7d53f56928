/*
 * Shows an icon element: createView builds an ImageView with a tint, an icon, a background color
 * and an optional shape clip. Each mutation event for the ad then swaps between the main and the
 * alternate icon. appear reports the element as shown and then starts its animations.
 * applyConstraints only raises elevation, and the resume, pause, hide and release steps do
 * nothing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

internal class IconElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    keepAlive: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val iconName: String,
    val alternateIconName: String?,
    val tint: Int,
    val backgroundColor: Int,
    val shape: Shape?,
) : ElementBase(
    ElementBase.ElementType.Icon,
    tag, adId, size, position, visibility, appearTime, time, keepAlive, onClick, appearAnimations
) {
    init {
        // Must come first, because it sets mutationNotifier, which the next statement reads;
        // reading the lateinit before then would throw.
        billboard.inject(this)
        // Each mutation toggles between the main and the alternate icon
        mutationNotifier.subscribe(adId) {
            // With no alternate icon, a mutation leaves the view unchanged.
            if (alternateIconName != null) {
                val imageView = view as ImageView
                // Starting from false, the first mutation shows alternateIconName and sets the
                // flag to true; the second shows iconName again and resets it.
                if (useAlternate) {
                    imageView.setImageDrawable(IconResources.drawableFor(imageView.context, iconName))
                } else {
                    imageView.setImageDrawable(IconResources.drawableFor(imageView.context, alternateIconName))
                }
                useAlternate = !useAlternate
            }
        }
    }

    /**
     * True while the alternate icon is on screen; it starts false because createView shows
     * iconName.
     */
    private var useAlternate = false

    lateinit var mutationNotifier: AdActionRelays

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        // Ignores constraintSet. With no view yet it returns unchanged; otherwise it lifts the
        // icon above sibling views that have lower elevation.
        view?.apply {
            elevation = 24f
        } ?: return
    }

    override fun createView(context: Context): View {
        return ImageView(context).apply {
            setColorFilter(tint)
            setImageDrawable(IconResources.drawableFor(context, iconName))
            setBackgroundColor(backgroundColor)

            // The view is clipped to the shape's outline; without a shape it stays rectangular.
            shape?.also {
                outlineProvider = ShapeOutlineProvider(this, it)
                clipToOutline = true
            }
        }
    }

    override fun appear(context: Context, onAppeared: OnAppearedCallback) {
        // The callback runs before the animations start, so the caller does not wait for them.
        onAppeared()
        view?.apply { animate(animations) }
    }

    override fun resume() {
    }

    override fun pause() {
    }

    override fun hide() {
    }

    override fun release() {
    }
}
