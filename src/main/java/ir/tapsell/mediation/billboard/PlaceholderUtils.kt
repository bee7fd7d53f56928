/*
 * Builds a spinner, dots or tinted icon drawable for a Placeholder and sets it as the view's
 * foreground, wrapped in FittedDrawable. Colors default to black. A given size becomes square
 * pixel bounds through packedSizeOf, and each drawable falls back to its own size when that gives
 * no value. clearPlaceholder removes the foreground only when it is that wrapper, so foregrounds
 * set elsewhere stay.
 */
package ir.tapsell.mediation.billboard

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

fun View.setPlaceholder(placeholder: Placeholder) {
    val drawable: Drawable
    // The when must cover every Placeholder case, because drawable is a val that each branch has
    // to assign.
    when (placeholder) {
        is Placeholder.Circular -> {
            drawable = SpinnerDrawable().apply {
                color = placeholder.color?.color ?: Color.BLACK
                paint.color = color
                invalidateSelf()
                placeholder.backgroundColor?.let {
                    backgroundColor = it.color
                    invalidateSelf()
                }
                placeholder.size?.let {
                    // Only Exact sizes pack to a value. MatchConstraint, WrapContent and Percentage give EMPTY, so
                    // the drawable keeps its own default size.
                    val packed = packedSizeOf(it).takeIf { it != PackedInts.EMPTY } ?: defaultSize
                    currentSize = packed
                    // Width comes from the high half and height from the low half, so Exact(24),
                    // with dpToPx(24) giving 48, sets bounds to 0, 0, 48, 48.
                    setBounds(0, 0, PackedInts.highInt(currentSize), PackedInts.lowInt(currentSize))
                    invalidateSelf()
                }
            }
        }
        is Placeholder.Dots -> {
            drawable = LoadingDotsDrawable().apply {
                dotPaint.color = placeholder.color?.color ?: Color.BLACK
                invalidateSelf()
                placeholder.backgroundColor?.let {
                    backgroundColor = it.color
                    invalidateSelf()
                }
                placeholder.size?.let {
                    // Dots fall back to their packedSize when the size does not pack to a value.
                    val packed = packedSizeOf(it).takeIf { it != PackedInts.EMPTY } ?: packedSize
                    currentSize = packed
                    setBounds(0, 0, PackedInts.highInt(currentSize), PackedInts.lowInt(currentSize))
                    invalidateSelf()
                }
            }
        }
        is Placeholder.Icon -> {
            drawable = TintedDrawable(context, placeholder.name).apply {
                // Calling mutate keeps the tint from changing other drawables that share this
                // resource's state.
                this.drawable.mutate()
                this.drawable.setTint(placeholder.color?.color ?: Color.BLACK)
                invalidateSelf()
                placeholder.backgroundColor?.let {
                    tintColor = it.color
                    invalidateSelf()
                }
                placeholder.size?.let {
                    // Icons fall back to their intrinsicSize.
                    val packed = packedSizeOf(it).takeIf { it != PackedInts.EMPTY } ?: intrinsicSize
                    currentSize = packed
                    setBounds(0, 0, PackedInts.highInt(currentSize), PackedInts.lowInt(currentSize))
                    invalidateSelf()
                }
            }
        }
    }
    foreground = FittedDrawable(drawable)
}

fun View.clearPlaceholder() {
    if (foreground is FittedDrawable) {
        foreground = null
    }
}

/**
 * Exact sizes give a square, because the one amount fills both halves of the packed value.
 */
fun packedSizeOf(size: DimensionSize) = when (size) {
    is DimensionSize.Exact -> PackedInts.pack(dpToPx(size.amount), dpToPx(size.amount))
    DimensionSize.MatchConstraint,
    DimensionSize.WrapContent,
    is DimensionSize.Percentage -> PackedInts.EMPTY
}
