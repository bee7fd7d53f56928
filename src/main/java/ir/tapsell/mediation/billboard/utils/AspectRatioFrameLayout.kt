package ir.tapsell.mediation.billboard.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ImageFitMode

/**
 * A [FrameLayout] that resizes itself to match a specified aspect ratio.
 */
class AspectRatioFrameLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /** The width / height aspect ratio to use. */
    var aspectRatio: Float = 0f
        get() = field
        set(widthHeightRatio) {
            // Setting the same value causes no new layout pass.
            if (field != widthHeightRatio) {
                field = widthHeightRatio
                requestLayout()
            }
        }
    /**
     * The [ImageFitMode] used to correct the measured size.
     */
    internal var resizeMode: ImageFitMode = ImageFitMode.FIT

        set(resizeMode) {
            if (field != resizeMode) {
                field = resizeMode
                requestLayout()
            }
        }


    private val layoutRequest: LayoutRequest = LayoutRequest()

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The default of 0 keeps the plain FrameLayout measurement.
        if (aspectRatio <= 0) {
            // Aspect ratio not set.
            return
        }

        var width: Int = measuredWidth
        var height: Int  = measuredHeight

        // Positive means the measured box is taller than the target ratio, negative means wider.
        // Example: ratio 2.0 in a 1000x1000 box gives 2 / 1 - 1 = 1.
        val aspectDeformation = aspectRatio / (width.toFloat() / height) - 1
        // Within 1% the measured size is kept unchanged.
        if (Math.abs(aspectDeformation) <= MAX_ASPECT_RATIO_DEFORMATION_FRACTION) {
            // We're within the allowed tolerance.
            if(layoutRequest.posted) return

            // The flag allows one pending runnable at a time, and running it only clears the flag.
            layoutRequest.posted = true
            post(layoutRequest)
            return
        }

        // With ratio 2.0 and 1000x1000, ZOOM widens to 2000x1000 and may exceed the parent, while
        // FIT shrinks to 1000x500.
        when (resizeMode) {
            ImageFitMode.ZOOM -> {
                if (aspectDeformation > 0) {
                    // Enlarge the width so the height stays filled.
                    width = (height * aspectRatio).toInt()
                } else {
                    // Enlarge the height so the width stays filled.
                    height = (width.toFloat() / aspectRatio).toInt()
                }
            }
            ImageFitMode.FIT -> {
                if (aspectDeformation > 0) {
                    // Too tall. Correct for this by making height less than parent.
                    height = (width.toFloat() / aspectRatio).toInt()
                } else {
                    // Too wide. Correct for this by making width less than parent.
                    width = (height * aspectRatio).toInt()
                }
            }
            ImageFitMode.FIXED_WIDTH -> {
                // Set the height to match the aspect ratio.
                height = (width.toFloat() / aspectRatio).toInt()
            }
            ImageFitMode.FIXED_HEIGHT -> {
                // Set the width to match the aspect ratio.
                width = (height * aspectRatio).toInt()
            }
            else -> {}

        }

        if (!layoutRequest.posted) {
            layoutRequest.posted = true
            post(layoutRequest)
        }

        // Measuring again with EXACTLY specs lays children out at the corrected size and replaces
        // the first measured dimensions.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    /** Listener type accepted by [setAspectRatioListener]. */
    interface  AspectRatioListener

    // The listener is accepted but never notified.
    fun setAspectRatioListener(listener: AspectRatioListener?) {

    }

    inner class LayoutRequest : Runnable {

        var  posted: Boolean = false

        override fun run() {
            posted = false
        }
    }

    companion object {


        const val DEFAULT_MODE: Int = 0

        /** The maximum allowed ratio between the target and actual aspect ratio. */
        private const val MAX_ASPECT_RATIO_DEFORMATION_FRACTION: Float = 0.01f
    }
}
