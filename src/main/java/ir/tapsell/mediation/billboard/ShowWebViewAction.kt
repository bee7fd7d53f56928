/*
 * Makes the holder's web view visible, requests a redraw and adds it to the given container;
 * Android's addView rejects a view that already has a parent.
 */
package ir.tapsell.mediation.billboard

import android.view.View
import android.widget.FrameLayout

internal class ShowWebViewAction(
    private val holder: BillboardWebHolder, private val container: FrameLayout
) : () -> Unit {
    override fun invoke() {
        holder.webView?.visibility = View.VISIBLE
        holder.webView?.invalidate()
        container.addView(holder.webView)
    }

}
