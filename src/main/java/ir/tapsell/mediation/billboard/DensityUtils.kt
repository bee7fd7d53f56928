package ir.tapsell.mediation.billboard

import android.content.Context

fun scale(defaultSize: Int, context: Context): Int {
    // densityDpi / 160 is integer division done first, e.g. 420 dpi scales by 2.
    return context.resources.displayMetrics.densityDpi / 160 * defaultSize
}
