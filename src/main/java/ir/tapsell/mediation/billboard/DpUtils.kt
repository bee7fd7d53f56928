/*
 * Converts dp values to pixels using the system display density rather than a context's density.
 * dpToPx rounds to whole pixels, for example 3 dp at density 2.75 gives 8.25, which becomes 8,
 * while fourDp keeps the fraction.
 */
package ir.tapsell.mediation.billboard

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import kotlin.math.roundToInt

fun dpToPx(dp: Int): Int {
    val density = Resources.getSystem().displayMetrics.density
    return (dp * density).roundToInt()
}

fun fourDp(): Float {
    return dp(4f)
}

@JvmField
val NONE: Int = 0


private fun dp(d: Float): Float {
    val density = Resources.getSystem().displayMetrics.density
    return (d * density)
}

private val paint: Paint by lazy {
    val p = Paint(Paint.ANTI_ALIAS_FLAG)
    p.color = Color.DKGRAY
    p.alpha = 128
    p
}
