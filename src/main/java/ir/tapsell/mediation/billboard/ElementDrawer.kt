package ir.tapsell.mediation.billboard

import android.content.Context
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.SizeValidator
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTimeScheduler

/**
 * Builds the element views inside a ConstraintLayout, applies their size, position and visibility
 * constraints, then schedules when each element appears and disappears.
 */
class ElementDrawer(
    private val context: Context,
    private val triggerResolver: TriggerTimeScheduler
) {

    fun attachElements(layout: ConstraintLayout?, elements: List<ElementBase>) {
        // With no layout, nothing is created, constrained or scheduled.
        layout ?: return

        /* first, remove all views. */
        layout.removeAllViews()

        /* second, create views for elements. */
        for (element in elements) {
            // Create view and set tag id.
            val elementView = element.createView(context)
            // The view id is set to the tag id because applyConstraints addresses every element by
            // tagId.
            elementView?.id = element.tagId

            // Assign the view to element's view property.
            element.view = elementView

            // Initiate element's click listener.
            element.attachClickListener(context)

            // An element without a view is not added, but it still gets constraint entries and is
            // still scheduled.
            if (elementView != null) {
                // Add element to the layout.
                // Layout params will be assigned by constraint layout later.
                layout.addView(
                    /* child = */
                    elementView,
                    /* params = */
                    ConstraintLayout.LayoutParams(
                        /* width = */ ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
                        /* height = */ ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    )
                )
            }
        }

        /* third, apply constraints. */
        applyConstraints(layout, elements)

        /* forth, schedule elements appearance and disappearance. */
        scheduleElements(elements)
    }

    /**
     * The set starts from the layout's current constraints. Each element's entry is cleared and
     * rebuilt, so stale values from an earlier draw are not kept.
     */
    fun applyConstraints(layout: ConstraintLayout, elements: List<ElementBase>) {
        val constraintSet = ConstraintSet()

        /* Copies the layout's current constraints. */
        constraintSet.clone(layout)

        /* Puts elements' data. */
        for (element in elements) {

            // Get element tag id.
            val elementTagId = element.tagId

            // Drops the element's previous constraints so they are set again below.
            constraintSet.clear(elementTagId)

            // Get element view.
            val elementView = element.view

            // Element size is applied only when the element has a view.
            if (elementView != null) {
                // Gets element size for current device orientation.
                val orientationElementSize = element.currentSize().run {
                    // Only landscape selects the landscape size. Portrait and any other
                    // orientation value use the portrait size.
                    when (context.resources.configuration.orientation) {
                        Configuration.ORIENTATION_LANDSCAPE -> landscape
                        else -> portrait
                    }
                }

                when {
                    // Remove constraints for both size dimensions if there is no value.
                    orientationElementSize.width == null && orientationElementSize.height == null -> {
                        // With neither dimension given, both are MATCH_CONSTRAINT. If no position
                        // is given either, the element stretches between the page sides.
                        constraintSet.constrainWidth(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                        constraintSet.constrainHeight(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                    }
                }

                // Element height size should be applied to its view.
                when (val sizeHeight: DimensionSize? = orientationElementSize.height) {

                    DimensionSize.MatchConstraint -> {
                        constraintSet.constrainHeight(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                    }

                    is DimensionSize.Exact -> {
                        constraintSet.constrainHeight(elementView.id, dpToPx(sizeHeight.amount))
                    }

                    is DimensionSize.Percentage -> {
                        // Validate height percentage value.
                        if (sizeHeight.amount < 1F && sizeHeight.amount > 0F)
                            // The percentage must lie strictly between 0 and 1. For example, 0.5
                            // is used, while 0, 1 or 50 is logged and falls back to
                            // MATCH_CONSTRAINT.
                            constraintSet.constrainPercentHeight(elementView.id, sizeHeight.amount)
                        else {
                            Tlog.error(
                                LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
                                "Invalid value was provided for element size.",
                                "Value" to sizeHeight.amount
                            )
                            constraintSet.constrainHeight(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                        }
                    }

                    DimensionSize.WrapContent -> {
                        constraintSet.constrainHeight(elementView.id, ConstraintSet.WRAP_CONTENT)
                    }

                    else -> { /* No height was provided. */ }
                }

                // Element width size should be applied to its view.
                when (val sizeWidth: DimensionSize? = orientationElementSize.width) {

                    DimensionSize.MatchConstraint -> {
                        constraintSet.constrainWidth(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                    }

                    is DimensionSize.Exact -> {
                        constraintSet.constrainWidth(elementView.id, dpToPx(sizeWidth.amount))
                    }

                    is DimensionSize.Percentage -> {
                        // Validate width percentage value.
                        if (sizeWidth.amount < 1F && sizeWidth.amount > 0F)
                            // Same rule as the height: only values strictly between 0 and 1 are
                            // used, and anything else falls back to MATCH_CONSTRAINT.
                            constraintSet.constrainPercentWidth(elementView.id, sizeWidth.amount)
                        else {
                            Tlog.error(
                                LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
                                "Invalid value was provided for element size.",
                                "Value" to sizeWidth.amount
                            )
                            constraintSet.constrainWidth(elementView.id, ConstraintSet.MATCH_CONSTRAINT)
                        }
                    }

                    DimensionSize.WrapContent -> {
                        constraintSet.constrainWidth(elementView.id, ConstraintSet.WRAP_CONTENT)
                    }

                    else -> { /* No width was provided. */ }
                }

                // Dimension ratio should be applied to view, if there is a defined ratio.
                if (orientationElementSize.dimensionRatio != null) {
                    // Validate dimension ratio string value.
                    if (SizeValidator.ratioPattern.matches(
                            orientationElementSize.dimensionRatio
                        )
                    )
                        // The ratio is set only when it matches SizeValidator.ratioPattern.
                        // Otherwise it is logged and the element keeps no ratio.
                        constraintSet.setDimensionRatio(elementView.id,
                            orientationElementSize.dimensionRatio)
                    else
                        Tlog.error(
                            LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
                            "Invalid dimension ratio was provided for element size.",
                            "Value" to orientationElementSize.dimensionRatio
                        )
                }

                // Padding should be applied to element view as it is provided.
                if (orientationElementSize.padding != null) {
                    // Padding values go to setPadding as they are, which takes pixels. Exact sizes
                    // and margins, by contrast, are converted from dp.
                    elementView.setPadding(
                        orientationElementSize.padding.left,
                        orientationElementSize.padding.top,
                        orientationElementSize.padding.right,
                        orientationElementSize.padding.bottom
                    )
                }
            }

            // Element specific constraints.
            element.applyConstraints(context, constraintSet)

            // Visibility should be applied to view.
            val elementViewV = element.run {
                // An element is visible only if it has appeared and is visible in the current
                // orientation. INVISIBLE rather than GONE keeps its bounds, so elements
                // constrained to it keep their place.
                when {
                    appearanceState == ElementBase.AppearanceState.APPEARED &&
                            isVisibleInOrientation(context) ->
                        View.VISIBLE
                    else -> View.INVISIBLE
                }
            }
            constraintSet.setVisibility(element.tagId, elementViewV)

            // Position should be applied to view.
            val elementTagId1 = element.tagId
            val orientationPosition = element.position.run {
                when (context.resources.configuration.orientation) {
                    Configuration.ORIENTATION_LANDSCAPE -> landscape
                    else -> portrait
                }
            }

            // Get horizontal positions.
            val positionLeft = orientationPosition.left
            // If only one horizontal side is given, the other side stays unconstrained.
            val positionRight = orientationPosition.right

            // Without a horizontal position, the element is attached to both horizontal sides of
            // the page.
            if (positionLeft == null && positionRight == null) {
                constraintSet.connect(elementTagId1, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
                constraintSet.connect(elementTagId1, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            }

            // The value "PAGE" targets the parent. Any other side value is passed to
            // its char-code sum for the target id, and the dp margin is converted to pixels.
            positionLeft?.let {
                // Attaches the element's left side to the page or to the referenced element.
                constraintSet.connect(
                    /* startID = */
                    elementTagId1,
                    /* startSide = */
                    ConstraintSet.LEFT,
                    /* endID = */
                    if (it.elementTag == "PAGE") ConstraintSet.PARENT_ID else it.elementTag.charCodeSum(),
                    /* endSide = */
                    it.elementSide.ref,
                    /* margin = */
                    dpToPx(it.margin)
                )
            }

            positionRight?.let {
                // Attaches the element's right side to the page or to the referenced element.
                constraintSet.connect(
                    /* startID = */
                    elementTagId1,
                    /* startSide = */
                    ConstraintSet.RIGHT,
                    /* endID = */
                    if (it.elementTag == "PAGE") ConstraintSet.PARENT_ID else it.elementTag.charCodeSum(),
                    /* endSide = */
                    it.elementSide.ref,
                    /* margin = */
                    dpToPx(it.margin)
                )
            }

            // Get vertical positions.
            val positionTop = orientationPosition.top
            // If only one vertical side is given, the other side stays unconstrained.
            val positionBottom = orientationPosition.bottom

            // Without a vertical position, the element is attached to both vertical sides of the
            // page.
            if (positionTop == null && positionBottom == null) {
                constraintSet.connect(elementTagId1, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraintSet.connect(elementTagId1, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }

            positionTop?.let {
                // Attaches the element's top side to the page or to the referenced element.
                constraintSet.connect(
                    /* startID = */
                    elementTagId1,
                    /* startSide = */
                    ConstraintSet.TOP,
                    /* endID = */
                    if (it.elementTag == "PAGE") ConstraintSet.PARENT_ID else it.elementTag.charCodeSum(),
                    /* endSide = */
                    it.elementSide.ref,
                    /* margin = */
                    dpToPx(it.margin)
                )
            }

            positionBottom?.let {
                // Attaches the element's bottom side to the page or to the referenced element.
                constraintSet.connect(
                    /* startID = */
                    elementTagId1,
                    /* startSide = */
                    ConstraintSet.BOTTOM,
                    /* endID = */
                    if (it.elementTag == "PAGE") ConstraintSet.PARENT_ID else it.elementTag.charCodeSum(),
                    /* endSide = */
                    it.elementSide.ref,
                    /* margin = */
                    dpToPx(it.margin)
                )
            }
        }

        /* Applies the constraints to the layout. */
        constraintSet.applyTo(layout)

        // Clears any set stored on the layout, so the constraints just applied are not replaced on
        // the next layout pass.
        layout.setConstraintSet(null)
        layout.requestLayout()
    }

    /**
     * Every element is scheduled, including those without a view. Appearance and disappearance
     * triggers share the element's tag as their owner.
     */
    private fun scheduleElements(elements: List<ElementBase>) {
        /* Schedules the appearance and, if defined, the disappearance of each element. */
        for (element in elements) {
            Tlog.trace(
                LogTags.TAG_BILLBOARD, LogTags.TAG_DRAW,
                "Drawing element.",
                "Type" to element.type, "Tag" to element.tag
            )

            // Element appearance should be scheduled.
            triggerResolver.schedule(
                element.appearTime,
                element.adId,
                TriggerTimeScheduler.Base.Element(element.tag)
            ) {
                // Runs when the appearance trigger resolves; the timing itself is decided by
                // triggerResolver.
                element.appear(context)
            }

            // Element disappearance should be scheduled.
            val disappearTime = element.disappearTime
            // Without a disappear time, an element stays shown once it appears.
            if (disappearTime != null) {
                triggerResolver.schedule(
                    disappearTime,
                    element.adId,
                    TriggerTimeScheduler.Base.Element(element.tag)
                ) {
                    // An active element is hidden in place only if it is currently shown. A
                    // non-active element is handed to dispatchDisappear instead.
                    if (element.lifecycleState == ElementBase.ElementLifecycle.ACTIVE) {
                        // An active element is hidden only if it is currently shown.
                        if (element.appearanceState == ElementBase.AppearanceState.APPEARED) {
                            element.hide()
                            element.setAppearanceState(ElementBase.AppearanceState.DISAPPEARED)
                            // The view may be null for elements that created none.
                            element.view?.visibility = View.INVISIBLE
                        }
                    } else {
                        element.logInvalidState("Disappear")
                    }
                }
            }
        }
    }

}
