package i0;

import android.view.Window;

import v2.DecorViewHelper;

/**
 * API 35 and later: the same controller as API 30; edge to edge is the default there.
 */
public final class Api35ImmersiveController extends Api30ImmersiveController {
    public Api35ImmersiveController(Window window, DecorViewHelper decorViewHelper) {
        super(window, decorViewHelper);
    }
}
