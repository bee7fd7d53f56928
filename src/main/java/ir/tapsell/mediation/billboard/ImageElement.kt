/*
 * Renders one billboard image element: createView builds an ImageView, applies scale, optional
 * shape clipping and placeholder, and starts the download at once. Later, appear only reports and
 * animates, and release cancels the download. The injected imageLoader is the state shared by
 * createView and release. Constraints, pause, resume and hide do nothing for images.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.TapsellException
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.animation.animate
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick

class ImageElement(
    tag: String,
    adId: String,
    size: Size,
    position: Position,
    visibility: Visibility,
    appearTime: TriggerTime,
    time: TriggerTime?,
    mandatory: Boolean,
    onClick: OnClick,
    appearAnimations: List<Animation>,
    val url: String,
    val contentScale: ImageScaleType,
    val shape: Shape?,
    val placeholder: Placeholder?,
) : ElementBase(
    ElementBase.ElementType.Image,
    tag,
    adId,
    size,
    position,
    visibility,
    appearTime,
    time,
    mandatory,
    onClick,
    appearAnimations
) {
    /**
     * Must be assigned before createView or release run; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: BillboardImageLoader

    init {
        // Runs during construction, after ElementBase's own initialisation, so the loader is in
        // place before any view is created.
        billboard.inject(this)
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun pause() {
    }

    override fun release() {
        // Cancels any pending load for this url and drops the placeholder if a view was ever
        // created; a null view is skipped.
        imageLoader.cancel(url)
        view?.clearPlaceholder()
    }

    override fun createView(context: Context): View {
        val imageView = ImageView(context)
        // The when is exhaustive over ImageScaleType, so a new enum value fails to compile until
        // it is mapped here.
        imageView.scaleType = when (contentScale) {
            ImageScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
            ImageScaleType.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
            ImageScaleType.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
        }
        if (this.shape != null) {
            // Clipping to the outline crops the loaded bitmap to the shape, not just the shadow.
            imageView.outlineProvider = ShapeOutlineProvider(imageView, shape)
            imageView.clipToOutline = true
        }
        if (placeholder != null) {
            imageView.setPlaceholder(placeholder)
        }
        // On success only the placeholder is cleared; on failure the element's show failure is
        // reported first, then the placeholder is cleared.
        imageLoader.load(imageView, url, {
            imageView.clearPlaceholder()
        }, {
            onShowFailure(TapsellException("Element image could not be downloaded."))
            imageView.clearPlaceholder()
        })
        return imageView
    }

    override fun appear(context: Context, onAppeared: OnAppearedCallback) {
        // The callback fires at once without waiting for the image, then animations run on the
        // view if createView has already produced one.
        onAppeared.invoke()
        this.view?.animate(animations)
        // image started to download when created
    }

    override fun resume() {
    }

    override fun hide() {
    }
}
