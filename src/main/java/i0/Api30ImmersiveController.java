/*
 * Each call fetches the window's WindowInsetsController anew and forwards to it: hide passes the
 * type mask straight through, the bar behavior lets a swipe show hidden bars for a moment, and
 * both light-bar setters share one appearance helper.
 */
package i0;

import android.view.Window;
import android.view.WindowInsetsController;

import l7.ImmersiveController;
import v2.DecorViewHelper;

/**
 * Bar control through the window's WindowInsetsController (API 30 and later), whose type mask is
 * the one hide() takes.
 */
public class Api30ImmersiveController extends ImmersiveController {
    protected final Window window;
    protected final DecorViewHelper decorViewHelper;

    public Api30ImmersiveController(Window window, DecorViewHelper decorViewHelper) {
        this.window = window;
        this.decorViewHelper = decorViewHelper;
    }

    @Override
    public void applySystemBarsBehavior() {
        window.getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void hide(int types) {
        window.getInsetsController().hide(types);
    }

    @Override
    public void setLightNavigationBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
    }

    @Override
    public void setLightStatusBars(boolean light) {
        setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
    }

    private void setAppearance(int appearance, boolean on) {
        // The mask limits the change to this one flag, so on sets it, off passes 0 and clears it,
        // and other appearance flags stay as they were.
        window.getInsetsController().setSystemBarsAppearance(on ? appearance : 0, appearance);
    }
}
