/*
 * Provides a billboard element that shows playback progress. For an indeterminate element it shows
 * a LoadingIndicatorView; otherwise it shows a ProgressBarView whose progress comes from the
 * per-ad relay in the injected progressNotifier. appear shows the view and calls back at once, and
 * pause hides it. The other lifecycle hooks do nothing.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class ProgressElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    zIndex: Boolean,
    onClick: OnClick,
    val progressColor: Int,
    val trackColor: Int,
    val indeterminate: Boolean,
    val horizontal: Boolean,
    val fill: Boolean
) : ElementBase(
    ElementBase.ElementType.Progress,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    time,
    zIndex,
    onClick
) {

    /**
     * Set by billboard.inject in init; createView reads it, so it must be injected before the view
     * is built.
     */
    lateinit var progressNotifier: AdUpdateRelays

    init {
        // Fills in the injected dependencies, such as progressNotifier
        billboard.inject(this)
    }

    override fun hide() { }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) { }

    override fun appear(context: Context, onAppeared: OnAppearedCallback) {
        (view as? ProgressBarView)?.visible = true
        (view as? LoadingIndicatorView)?.visible = true
        // There is no appearance animation, so the callback runs right away.
        onAppeared()
    }

    override fun pause() {
        (view as? ProgressBarView)?.visible = false
        (view as? LoadingIndicatorView)?.visible = false
    }

    override fun resume() { }

    override fun release() { }

    override fun createView(context: Context): View {
        // The indeterminate indicator takes only orientation and color; trackColor and fill are
        // not used.
        if (indeterminate) {
            return LoadingIndicatorView(context).apply {
                this.horizontal = this@ProgressElement.horizontal
                this.color = this@ProgressElement.progressColor
            }
        }
        return ProgressBarView(context).apply {
            horizontal = this@ProgressElement.horizontal
            progressColor = this@ProgressElement.progressColor
            trackColor = this@ProgressElement.trackColor
            fill = this@ProgressElement.fill

            // The fixed 0..100 range matches the percentage computed below.
            min = 0f
            max = 100f
            // getOrPut creates the relay for this adId on first use, so later lookups with the
            // same id get the same relay.
            progressNotifier.updateRelays.getOrPut(adId, { PublishRelay() }).justDo {
                // Converts to a whole percentage, for example position 2500 of duration 10000
                // gives 25.0. A zero duration shows 0 and avoids dividing by zero.
                progress = if (it.duration > 0)
                    (100 * it.position / it.duration).toInt().toFloat()
                else
                    0f
            }
        }
    }

}
