/*
 * Holds a context and an ElementDrawer together with a layout holder that can be cleared to null.
 */
package ir.tapsell.mediation.billboard

import android.content.Context

import androidx.constraintlayout.widget.ConstraintLayout

class AdLayoutState(
    val context: Context,
    val layoutDrawHelper: ElementDrawer
) {
    var layoutHolder: ConstraintLayout? = null
}
