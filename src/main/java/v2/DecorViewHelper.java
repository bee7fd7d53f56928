package v2;

import android.view.View;

/**
 * Keeps the window's decor view for the bar controllers.
 */
public final class DecorViewHelper {
    public final View view;

    public DecorViewHelper(View view) {
        this.view = view;
    }
}
