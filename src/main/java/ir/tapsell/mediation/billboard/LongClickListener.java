/*
 * Long-click listener that returns WebViewHelper.onLongPress's result. For Android, a true result
 * means the long click was consumed.
 */
package ir.tapsell.mediation.billboard;

import android.view.View;

public final class LongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return WebViewHelper.onLongPress(view);
    }
}
