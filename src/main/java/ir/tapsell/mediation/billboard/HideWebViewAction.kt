/*
 * Hides the holder's web view and requests a redraw; does nothing when there is no view.
 */
package ir.tapsell.mediation.billboard

import android.view.View

internal class HideWebViewAction(private val holder: BillboardWebHolder) : () -> Unit {

    override fun invoke() {
        holder.webView?.visibility = View.GONE
        holder.webView?.invalidate()
    }
}
