/*
 * Stands in for the device back button as a billboard element with no view, no layout constraints
 * and no lifecycle work. Its only behavior comes from the ad state store: attachClickListener
 * registers a callback for this adId, and appear reports completion at once so that the callback's
 * appearance check can pass.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class BackButtonElement(
    adId: String,
    size: Size, position: Position, visibility: Visibility, tag: String,
    appearTime: TriggerTime, time: TriggerTime?, enabled: Boolean,
    onClick: OnClick
) : ElementBase(
    ElementBase.ElementType.DeviceBackButton, tag, adId, size, position, visibility, appearTime, time, enabled,
    onClick
) {
    /**
     * Obtained from billboard when the element is built; attachClickListener observes it under
     * this element's adId.
     */
    val tracker: AdStateStore = billboard.provideAdStateStore()

    override fun hide() {
    }

    /**
     * Null because nothing is drawn for the back button, so no view is added to the layout.
     */
    override fun createView(context: Context): View? {
        return null
    }

    override fun attachClickListener(context: Context) {
        // A back press runs the element's click only once the element has appeared and is visible
        // in the current orientation. Otherwise, back presses for this adId are ignored.
        tracker.observe(adId) {
            if (appearanceState == AppearanceState.APPEARED && isVisibleInOrientation(context)) {
                handleClick(context)
            }
        }
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun resume() {
    }

    override fun pause() {
    }

    /**
     * Reports the element as appeared right away, with no animation or delay.
     */
    override fun appear(context: Context, onAppeared: () -> Unit) {
        onAppeared.invoke()
    }

    override fun release() {
    }
}
