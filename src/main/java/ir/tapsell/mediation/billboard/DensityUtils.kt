package ir.tapsell.mediation.billboard

import android.content.Context

fun scale(defaultSize: Int, context: Context): Int {
    // Multiplies before dividing by 160, so densities such as 420 dpi keep their fractional scale.
    return defaultSize * context.resources.displayMetrics.densityDpi / 160
}
