/*
 * Renders a billboard button element as an Android Button styled from its constructor fields, and
 * keeps its label in step with media playback. When the text holds a "%s" placeholder, the label
 * is left empty at creation. It is then filled on each progress event from this ad's relay in the
 * injected AdUpdateRelays, using the remaining whole seconds in the Persian locale. Appearing only
 * fires the callback and runs the animations, while hide, pause, resume, release and constraint
 * application do nothing.
 */
package ir.tapsell.mediation.billboard

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.LogTag
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.core.utils.common.rx.PublishRelay
import ir.tapsell.core.utils.common.rx.justDo
import ir.tapsell.core.utils.common.seconds
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.utils.media.Player
import java.util.Locale

class ButtonElement(
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    tag: String,
    appearTime: TriggerTime,
    time: TriggerTime?,
    keepVisible: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    private val text: String,
    private val textColor: Int,
    private val textFontName: String,
    private val textSize: DimensionSize?,
    private val textAlignment: GravityAlignment,
    private val maxLines: Int,
    private val backgroundColor: Int,
    private val compactPadding: Boolean,
    private val ellipsizeMode: EllipsizeMode?,
    private val shape: Shape?,
) : ElementBase(
    ElementBase.ElementType.Button, tag, adId, size, position, visibility, appearTime, time,
    keepVisible, onClick, appearAnimations
) {
    /**
     * Set by billboard.inject in init; createView reads it, so it must be injected before a view
     * is created or access throws.
     */
    lateinit var progressNotifier: AdUpdateRelays

    init {
        billboard.inject(this)
    }

    @SuppressLint("RtlHardcoded")
    override fun createView(context: Context): View {
        return Button(context).apply {
            setTextColor(textColor)
            setBackgroundColor(backgroundColor)
            // Loads the named font from assets/fonts, and if that asset cannot be loaded, logs the
            // name and falls back to vazir_regular.ttf.
            typeface =
                try {
                    Typeface.createFromAsset(
                        context.assets,
                        "fonts/${textFontName ?: "vazir_regular"}.ttf"
                    )
                } catch (e: Exception) {
                    Tlog.error(LogTags.TAG_BILLBOARD, LogTag.T_UTILS,
                        "Could not find a font asset with the provided name", "Name" to textFontName)
                    Typeface.createFromAsset(context.assets, "fonts/vazir_regular.ttf")
                }
            gravity = this@ButtonElement.textAlignment.toGravity
            maxLines = this@ButtonElement.maxLines
            // Draws lines at 75% of the normal spacing plus one extra pixel, which tightens
            // multi-line labels.
            setLineSpacing(1f, 0.75f)
            ellipsizeMode?.let { ellipsize = it.truncateAt }
            // Compact mode drops font padding, minimum sizes and view padding, so the button wraps
            // its text tightly.
            if(compactPadding) {
                includeFontPadding = false
                minWidth = 0
                minHeight = 0
                minimumWidth = 0
                minimumHeight = 0
                setPadding(0, 0, 0, 0)
            }
            // Only an exact size overrides the default text size, and setTextSize(float) reads its
            // amount as scaled pixels.
            if(this@ButtonElement.textSize is DimensionSize.Exact) {
                setTextSize(this@ButtonElement.textSize.amount.toFloat())
            }
            if (shape != null) {
                outlineProvider = ShapeOutlineProvider(this, shape)
                clipToOutline = true
            }
        }.also { btn ->
            if (!containsPlaceholder(text)) {
                btn.text = text
            }
            // Subscribes to this ad's progress relay and creates it if it is absent, so the player
            // side and the element share one relay per ad id.
            progressNotifier.updateRelays
                .getOrPut(adId) { PublishRelay() }
                .justDo { updateProgress(it) }
        }
    }

    override fun hide() {

    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {

    }

    /**
     * The callback fires before the animations start; if the view has not been created, the
     * animations are skipped.
     */
    override fun appear(context: Context, onAppeared: OnAppearedCallback) {
        onAppeared()
        view?.animate(animations)
    }

    // Replaces the "%s" placeholder in the text with the remaining seconds
    private fun updateProgress(progress: Player.Progress) {
        if (!containsPlaceholder(text)) return
        val baseLocale = Locale("fa")
        // Example: a duration of 30000 ms and a position of 12500 ms give 17500 / 1000 = 17
        // seconds, while a position past the end gives 0.
        val remainingTime = seconds((progress.duration - progress.position).let {
            if(it > 0) it / 1_000
            else 0L
        }).time
        // Formatting with the "fa" locale makes the number use that locale's digits.
        val remainingTimeString = String.format(baseLocale, "%d", remainingTime)
        (view as? Button)?.text = text.replace("%s", remainingTimeString)
    }

    private fun containsPlaceholder(text: String?): Boolean {
        return text != null && text.contains("%s")
    }

    override fun pause() {

    }

    override fun resume() {

    }

    override fun release() {

    }
}
