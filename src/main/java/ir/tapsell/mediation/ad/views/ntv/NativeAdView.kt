/*
 * Gathers the widgets of a native ad layout, each of which must sit somewhere inside one
 * NativeAdViewContainer. A caller makes a Builder with the container and passes each optional
 * widget through a with* call, which walks up the widget's parents to find that container before
 * storing it. Then build copies whatever was stored into read-only properties, and widgets never
 * passed stay null.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.core.internal.TapsellException

class NativeAdView private constructor(builder: Builder) {
    val container: NativeAdViewContainer
    val sponsoredView: TextView?
    val ctaButtonView: Button?
    val titleView: TextView?
    val logoView: ImageView?
    val descriptionView: TextView?
    val mediaView: FrameLayout?

    init {
        container = builder.container
        titleView = builder.titleView
        descriptionView = builder.descriptionView
        sponsoredView = builder.sponsoredView
        ctaButtonView = builder.ctaButtonView
        logoView = builder.logoView
        mediaView = builder.mediaView
    }


    /**
     * Setters are private, so the with* calls, and their parent check, are the only way to fill a
     * slot; calling one twice keeps the later view.
     */
    class Builder(val container: NativeAdViewContainer) {
        var titleView: TextView? = null
            private set

        var descriptionView: TextView? = null
            private set

        var sponsoredView: TextView? = null
            private set

        var ctaButtonView: Button? = null
            private set

        var logoView: ImageView? = null
            private set

        var mediaView: FrameLayout? = null
            private set

        fun withTitle(view: TextView): Builder {
            return applyWithParentCheck(
                view
            ) { titleView = view }
        }

        fun withDescription(view: TextView): Builder {
            return applyWithParentCheck(
                view
            ) { descriptionView = view }
        }

        fun withSponsored(view: TextView): Builder {
            return applyWithParentCheck(
                view
            ) { sponsoredView = view }
        }

        fun withCtaButton(view: Button): Builder {
            return applyWithParentCheck(
                view
            ) { ctaButtonView = view }
        }

        fun withLogo(view: ImageView): Builder {
            return applyWithParentCheck(
                view
            ) { logoView = view }
        }

        fun withMedia(view: FrameLayout): Builder {
            return applyWithParentCheck(
                view
            ) { mediaView = view }
        }

        /**
         * The check runs before the action, so when it throws, the slot keeps its earlier value
         * and the builder stays usable.
         */
        private inline fun applyWithParentCheck(view: View, action: () -> Unit): Builder {
            checkParentView(view)
            action()
            return this
        }

        /**
         * Climbs one level per call. For a TextView in a LinearLayout in the container, the
         * TextView's parent is not the container, so this recurses on the LinearLayout, whose
         * parent is the container, and returns.
         */
        private fun checkParentView(view: View) {
            if (container != view.parent) {
                val parent = view.parent
                // A null parent, or any parent that isn't a ViewGroup, ends the climb with this
                // exception, so detached views are refused.
                if (parent is ViewGroup) checkParentView(parent) else throw TapsellException("Illegal view was provided. All native view widgets must be inside the provided 'NativeAdViewContainer'")
            }
        }

        /**
         * Later with* calls don't change a NativeAdView already built, because its init reads the
         * builder only once.
         */
        fun build(): NativeAdView {
            return NativeAdView(this)
        }
    }
}
