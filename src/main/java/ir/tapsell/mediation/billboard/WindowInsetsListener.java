package ir.tapsell.mediation.billboard;

import android.view.View;
import android.view.WindowInsets;

/**
 * A stateless listener; all inset handling lives in WindowInsetsUtil.onApplyWindowInsets.
 */
public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        return WindowInsetsUtil.INSTANCE.onApplyWindowInsets(view, windowInsets);
    }
}
