/*
 * Each change reads the decor view's whole system UI visibility from the helper's view, sets or
 * clears the given flags with a bit operation, and writes the result back, so flags set by other
 * calls are kept. The light-bar setters switch their flag both ways, while hiding and the sticky
 * behavior only ever set flags.
 */
package i0;

import android.view.View;
import android.view.Window;

import l7.ImmersiveController;
import v2.DecorViewHelper;

/**
 * Bar control through the decor view's system UI visibility flags (before API 30).
 */
@SuppressWarnings("deprecation")
public final class LegacyImmersiveController extends ImmersiveController {
    private final Window window;
    private final DecorViewHelper decorViewHelper;

    public LegacyImmersiveController(Window window, DecorViewHelper decorViewHelper) {
        this.window = window;
        this.decorViewHelper = decorViewHelper;
    }

    @Override
    public void applySystemBarsBehavior() {
        setFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, true);
    }

    @Override
    public void hide(int types) {
        // Bit 1 hides the status bar and bit 2 the navigation bar, so types 3 hides both.
        if ((types & 1) != 0) setFlags(View.SYSTEM_UI_FLAG_FULLSCREEN, true);
        if ((types & 2) != 0) setFlags(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, true);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setFlags(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setFlags(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    private void setFlags(int flags, boolean on) {
        View view = decorViewHelper.view;
        int visibility = view.getSystemUiVisibility();
        view.setSystemUiVisibility(on ? visibility | flags : visibility & ~flags);
    }
}
