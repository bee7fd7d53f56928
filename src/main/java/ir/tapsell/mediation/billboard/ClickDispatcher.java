/*
 * Click listener whose constructor int chooses the handler: 0 passes the clicked view to
 * PlayerView.onClick, and any other value passes it to WebViewHelper.ignoreView.
 */
package ir.tapsell.mediation.billboard;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int i;

    public ClickDispatcher(int i) {
        this.i = i;
    }

    @Override
    public final void onClick(View view) {
        int i = this.i;
        switch (i) {
            case 0:
                PlayerView.onClick(view);
                return;
            default:
                WebViewHelper.ignoreView(view);
                return;
        }
    }
}
